/*
 * Draws an exit prompt: a filled background, the question near the middle, and the yes and no
 * words in the bottom corners. A press in the bottom-left box finishes the activity, and one in
 * the bottom-right box returns to the menu.
 */
package solravel.mm;

import ZalleLia.Tool.MyData;

import com.torlaria.sharkfever.MyActivity;
import com.torlaria.sharkfever.MyCanvas;
import com.torlaria.sharkfever.MyGameMain;

import loon.core.graphics.LFont;
import loon.core.graphics.opengl.GLEx;

public class MyExit extends MyGameMain {

	private LFont font;

	@Override
	public void init() {
		font = LFont.getFont(25);
	}

	@Override
	public void pointnull() {

	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(GLEx g) {
		g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, MyData.pingw, MyData.pingh);
		g.setColor(-1);
		// Starts two glyph widths left of x 400 to roughly centre the question.
		g.drawString("确认退出？", 400 - 2 * font.charWidth('是'), 220);
		g.drawString("是", 10, MyData.pingh - font.getHeight() - 10);
		g.drawString("否", MyData.pingw - font.charWidth('是') - 10, MyData.pingh
				- font.getHeight() - 10);
	}

	@Override
	public void MouseDown(int x, int y) {
		// Bounds are strict, so a press at exactly x 0 or y 400 hits nothing.
		if (x > 0 && x < 80 && y > 400 && y < MyData.pingh) {
			MyActivity.am.finish();
		}
		if (x > 720 && x < MyData.pingw && y > 400 && y < MyData.pingh) {
			MyCanvas.mc.setDisplay(MyCanvas.MENU);
		}
	}

	@Override
	public void MouseUp(int x, int y) {

	}

	@Override
	public void MouseMove(int x, int y) {

	}

}

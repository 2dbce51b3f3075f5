package solravel.mm;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyImage;

import com.torlaria.sharkfever.MyCanvas;
import com.torlaria.sharkfever.MyGameMain;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

/**
 * Shows a help picture with a back button. Pressing the button swaps in its second image and plays
 * a sound. Releasing over it returns to the menu, and every release clears the pressed state.
 */
public class MyInstr extends MyGameMain {
	private LTexture help;
	private MyImage[] back;
	private boolean boolback;

	public MyInstr() {
		// Index 0 holds the idle back image and index 1 the pressed one, both placed at (-15, -5).
		back = new MyImage[2];
	}

	@Override
	public void init() {
		help = new LTexture("assets/help/ccccc.jpg");
		for (int i = 0; i < back.length; i++) {
			back[i] = new MyImage("help/back" + (i + 1) + ".png", -15, -5);
		}

	}

	@Override
	public void pointnull() {
		help.dispose();
		help = null;
		for (int i = 0; i < back.length; i++) {
			back[i].pointnull();
			back[i] = null;
		}
		back = null;
	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(GLEx g) {
		g.drawTexture(help, 0, 0);
		if (boolback) {
			back[1].paint(g);
		} else {
			back[0].paint(g);
		}
	}

	@Override
	public void MouseDown(int x, int y) {
		// Only back[0]'s bounds are tested, edges included, since both images share its position.
		if (x >= back[0].getX() && x <= back[0].getX() + back[0].getW()
				&& y >= back[0].getY() && y <= back[0].getY() + back[0].getH()) {
			boolback = true;
			MyALUTIL.StartSound("sound/start.ogg", 1);
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		// Returning needs both the press and the release inside the button, so sliding off before
		// release cancels.
		if (boolback) {
			if (x >= back[0].getX() && x <= back[0].getX() + back[0].getW()
					&& y >= back[0].getY()
					&& y <= back[0].getY() + back[0].getH()) {
				MyCanvas.mc.setDisplay(MyCanvas.MENU);
			}
		}
		boolback = false;
	}

	@Override
	public void MouseMove(int x, int y) {
	}

}

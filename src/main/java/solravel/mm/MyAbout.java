package solravel.mm;

import com.torlaria.sharkfever.MyCanvas;
import com.torlaria.sharkfever.MyGameMain;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyAbout extends MyGameMain {
	private LTexture about;

	@Override
	public void init() {
		// The texture is created here and disposed in pointnull.
		about = new LTexture("assets/about/about.png");
	}

	@Override
	public void pointnull() {
		about.dispose();
		about = null;
	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(GLEx g) {
		g.drawTexture(about, 0, 0);

	}

	@Override
	public void MouseDown(int x, int y) {

	}

	@Override
	public void MouseUp(int x, int y) {
		// Acts on release only. The hit box is 100 by 50 near the bottom centre of the 800x480
		// screen, from (340,415) to (440,465), edges inclusive.
		if (x >= 340 && x <= 440 && y >= 415 && y <= 465) {
			MyCanvas.mc.setDisplay(MyCanvas.MENU);
		}
	}

	@Override
	public void MouseMove(int x, int y) {

	}

}

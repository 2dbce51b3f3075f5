package solravel.mm;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyImage;

import com.torlaria.sharkfever.MyCanvas;
import com.torlaria.sharkfever.MyGameMain;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

/**
 * Main menu: a column of five buttons, each opening one screen. button[i][0] is drawn normally and
 * button[i][1] while pressed; as in MyInstr a screen opens only when the press and the release
 * both fall inside the same button.
 */
public class MyMn extends MyGameMain {
	/** Set by MyActivity's sign-in callbacks: true while signed in. */
	public static boolean boolok;
	/** Art names under menu/, top to bottom, and the screen each button opens. */
	private static final String[] NAMES = { "play", "scene", "howto", "about", "exit" };
	private static final int[] TARGETS = { MyCanvas.SE, MyCanvas.SCENE, MyCanvas.INSTR,
			MyCanvas.ABOUT, MyCanvas.EXIT };
	private LTexture bg;
	private MyImage[][] button;
	/** The button held down, -1 for none. */
	private int pressed = -1;

	public MyMn() {
		button = new MyImage[NAMES.length][2];
	}

	@Override
	public void init() {
		bg = new LTexture("assets/menu/bg.png");
		// 200x60 buttons at x 300, one every 70 px from y 120: PLAY is 300,120 to 500,180.
		for (int i = 0; i < button.length; i++) {
			for (int j = 0; j < 2; j++) {
				button[i][j] = new MyImage("menu/" + NAMES[i] + (j + 1) + ".png", 300, 120 + i * 70);
			}
		}
	}

	@Override
	public void pointnull() {
		bg.dispose();
		bg = null;
		for (int i = 0; i < button.length; i++) {
			for (int j = 0; j < 2; j++) {
				button[i][j].pointnull();
				button[i][j] = null;
			}
		}
		button = null;
	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(GLEx g) {
		g.drawTexture(bg, 0, 0);
		for (int i = 0; i < button.length; i++) {
			button[i][i == pressed ? 1 : 0].paint(g);
		}
	}

	@Override
	public void MouseDown(int x, int y) {
		for (int i = 0; i < button.length; i++) {
			if (MyALUTIL.Myboolenter(button[i][0], x, y)) {
				pressed = i;
				MyALUTIL.StartSound("sound/start.ogg", 1);
			}
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if (pressed >= 0 && MyALUTIL.Myboolenter(button[pressed][0], x, y)) {
			MyCanvas.mc.setDisplay(TARGETS[pressed]);
		}
		pressed = -1;
	}

	@Override
	public void MouseMove(int x, int y) {
	}

}

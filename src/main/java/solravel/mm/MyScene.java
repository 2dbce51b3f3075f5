/*
 * Lets the player pick one of eight backgrounds, kept in MyData.BG_INDEX, by sliding between them
 * with left and right arrows. Releasing on an arrow sets move_speed to 40 or -40. logic adds it to
 * move_index each frame, and at ±600 it ends the slide, steps BG_INDEX by one within 0 to 7 and
 * shows a toast. While a slide runs, presses on the back button and arrows are refused.
 */
package solravel.mm;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;
import ZalleLia.Tool.MyImage;
import ZalleLia.Tool.ToastUtil;

import com.torlaria.sharkfever.MyActivity;
import com.torlaria.sharkfever.MyCanvas;
import com.torlaria.sharkfever.MyGameMain;

import loon.core.graphics.LFont;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyScene extends MyGameMain {
	private LTexture help;
	private LTexture[] bg;
	private MyImage[] fangxiang;
	private MyImage[] back;
	/**
	 * Pixels per frame: 0 when idle, -40 toward the next background, 40 toward the previous one.
	 */
	private int move_speed;// 滑动速度
	/**
	 * Horizontal offset of the slide; at 40 px per frame it reaches ±600 after 15 frames.
	 */
	private int move_index;
	private boolean boolenterright, boolenterleft, boolback;

	public MyScene() {
		bg = new LTexture[8];
		back = new MyImage[2];
		fangxiang = new MyImage[2];
	}

	@Override
	public void init() {
		help = new LTexture("assets/help/b.png");
		for (int i = 0; i < bg.length; i++) {
			bg[i] = new LTexture("assets/game/b" + (i + 1) + ".jpg");
		}
		for (int i = 0; i < back.length; i++) {
			back[i] = new MyImage("help/back" + (i + 1) + ".png", -15, -5);
		}
		fangxiang[1] = new MyImage("help/button.png", 700, 180);
		fangxiang[0] = new MyImage("help/button.png", -10, 180);
	}

	@Override
	public void pointnull() {
		help.dispose();
		help = null;
		for (int i = 0; i < bg.length; i++) {
			bg[i].dispose();
			bg[i] = null;
		}
		for (int i = 0; i < back.length; i++) {
			back[i].pointnull();
			back[i] = null;
		}
		fangxiang[1].pointnull();
		fangxiang[1] = null;
		fangxiang[0].pointnull();
		fangxiang[0] = null;
	}

	@Override
	public void logic() {
		if (move_speed != 0) {
			move_index = move_index + move_speed;
			// A positive slide brings in the previous background, so the index goes down, and the
			// clamp holds it at 0.
			if (move_index >= 600) {
				move_index = 0;
				move_speed=0;
				ToastUtil.showMessage(MyActivity.am, "Scene Selected");
				MyData.BG_INDEX--;
				if (MyData.BG_INDEX < 0) {
					MyData.BG_INDEX = 0;
				}
			}
			if (move_index <= -600) {
				move_index = 0;
				move_speed=0;
				ToastUtil.showMessage(MyActivity.am, "Scene Selected");
				MyData.BG_INDEX++;
				if (MyData.BG_INDEX > 7) {
					MyData.BG_INDEX = 7;
				}
			}
		}
	}

	@Override
	public void paint(GLEx g) {
		g.drawTexture(bg[MyData.BG_INDEX], 90 + move_index, 30, 620, 370);
		// The neighbour is drawn 590 px to one side: at move_index 300 the current image sits at x
		// 390 and the previous one at -200.
		if (MyData.BG_INDEX > 0 && move_index > 0) {
			g.drawTexture(bg[MyData.BG_INDEX - 1], -500 + move_index, 30, 620,
					370);
		}
		if (MyData.BG_INDEX < 7 && move_index < 0) {
			g.drawTexture(bg[MyData.BG_INDEX + 1], 700 + move_index, 30, 620,
					370);
		}
		g.setClip(0, 0, MyData.pingw, MyData.pingh);
		g.drawTexture(help, 0, 0);
		if (boolback) {
			back[1].paint(g);
		} else {
			back[0].paint(g);
		}

		g.setColor(-1);
		g.setFont(LFont.getFont(25));
		// Shows BG_INDEX + 1, so indexes 0 to 7 read as 1 to 8 of 8.
		g.drawString(MyData.BG_INDEX + 1 + "", 650, 60);
		g.setFont(LFont.getFont(30));
		g.drawString("/", 660, 70);
		g.setFont(LFont.getFont(25));
		g.drawString("8", 670, 80);

		// An arrow appears only where a neighbour exists, and it is drawn gray while pressed.
		if (MyData.BG_INDEX > 0) {
			if (boolenterleft) {
				fangxiang[0].paintMirrorGray(g);
			} else {
				fangxiang[0].paintMirror(g);
			}
		}
		if (MyData.BG_INDEX < 7) {
			if (boolenterright) {
				fangxiang[1].paintGray(g);
			} else {
				fangxiang[1].paint(g);
			}
		}

	}

	@Override
	public void MouseDown(int x, int y) {
		if (x >= back[0].getX() && x <= back[0].getX() + back[0].getW()
				&& y >= back[0].getY() && y <= back[0].getY() + back[0].getH()) {
			if (move_speed == 0) {
				boolback=true;
				MyALUTIL.StartSound("sound/start.ogg", 1);
			} else {
				ToastUtil.showMessage(MyActivity.am, "Waiting for scene confirmed");
			}
		}
		if (move_speed == 0) {
			// Both hit tests use fangxiang[0]'s size because both arrows come from the same image.
			if (MyData.BG_INDEX < 7 && x > MyData.pingw - fangxiang[0].getW()
					&& x < MyData.pingw && y > 180 && y < fangxiang[0].getH() + 180) {
				MyALUTIL.StartSound("sound/enter.ogg", 1);
				boolenterright = true;
			}
			if (MyData.BG_INDEX > 0 && x > 0 && x < fangxiang[0].getW()
					&& y > 180 && y < fangxiang[0].getH() + 180) {
				MyALUTIL.StartSound("sound/enter.ogg", 1);
				boolenterleft = true;
			}
		}

	}

	@Override
	public void MouseUp(int x, int y) {
		if (boolback) {
			if (x >= back[0].getX() && x <= back[0].getX() + back[0].getW()
					&& y >= back[0].getY()
					&& y <= back[0].getY() + back[0].getH()) {
				MyCanvas.mc.setDisplay(MyCanvas.MENU);
			}
		}
		// The slide starts only if the press armed an arrow and the release lands on that same
		// arrow. Every release then clears all three flags.
		if (move_speed == 0) {
			if (boolenterright && MyData.BG_INDEX < 7
					&& x > MyData.pingw - fangxiang[0].getW() && x < MyData.pingw && y > 180
					&& y < fangxiang[0].getH() + 180) {
				move_speed = -40;
			}
			if (boolenterleft && MyData.BG_INDEX > 0 && x > 0
					&& x < fangxiang[0].getW() && y > 180
					&& y < fangxiang[0].getH() + 180) {
				move_speed = 40;
			}
		}
		boolback = false;
		boolenterright = false;
		boolenterleft = false;
	}

	@Override
	public void MouseMove(int x, int y) {

	}

}

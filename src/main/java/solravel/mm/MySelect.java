package solravel.mm;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;
import ZalleLia.Tool.MyImage;

import com.torlaria.sharkfever.MyCanvas;
import com.torlaria.sharkfever.MyGameMain;

import loon.core.graphics.LColor;
import loon.core.graphics.LFont;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

/**
 * Level select: the 20 levels in a 5x4 grid. Levels 0 to MyData.this_guanka are open and show
 * their stars; the rest are locked and take no taps. An open tile plays its level when the press
 * and the release both fall inside it.
 */
public class MySelect extends MyGameMain {
	/** Level i's tile sits at column i % 5, row i / 5: 120x86 tiles, 136 and 96 px apart. */
	private static final int LEFT = 68, TOP = 90, STEPX = 136, STEPY = 96;
	private LTexture bg, open, lock, zi;
	/** star[0] empty, star[1] earned. */
	private LTexture[] star;
	private MyImage[] back;
	private LFont font;
	private boolean boolback;
	/** The open level held down, -1 for none. */
	private int pressed = -1;

	public MySelect() {
		star = new LTexture[2];
		back = new MyImage[2];
	}

	@Override
	public void init() {
		bg = new LTexture("assets/select/bg.png");
		open = new LTexture("assets/select/open.png");
		lock = new LTexture("assets/select/lock.png");
		zi = new LTexture("assets/game/xz.png");
		for (int i = 0; i < 2; i++) {
			star[i] = new LTexture("assets/game/xgamemenu/x" + (i + 1) + ".png");
			back[i] = new MyImage("help/back" + (i + 1) + ".png", -15, -5);
		}
		font = LFont.getFont(24);
	}

	@Override
	public void pointnull() {
		bg.dispose();
		open.dispose();
		lock.dispose();
		zi.dispose();
		bg = open = lock = zi = null;
		for (int i = 0; i < 2; i++) {
			star[i].dispose();
			star[i] = null;
			back[i].pointnull();
			back[i] = null;
		}
	}

	@Override
	public void logic() {

	}

	/**
	 * The open level whose tile holds (x, y), bounds exclusive, or -1.
	 */
	private int levelAt(int x, int y) {
		for (int i = 0; i <= MyData.this_guanka && i < MyData.stars.length; i++) {
			if (MyALUTIL.MyhitPoint(x, y, LEFT + i % 5 * STEPX, TOP + i / 5 * STEPY,
					open.getWidth(), open.getHeight())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void paint(GLEx g) {
		g.drawTexture(bg, 0, 0);
		back[boolback ? 1 : 0].paint(g);
		// Total score, units digit at x 750.
		MyALUTIL.MydrawShuZi(g, zi, MyData.allscore, 750, 22);
		g.setFont(font);
		g.setColor(-1);
		for (int i = 0; i < MyData.stars.length; i++) {
			int x = LEFT + i % 5 * STEPX;
			int y = TOP + i / 5 * STEPY;
			if (i > MyData.this_guanka) {
				g.drawTexture(lock, x, y);
				continue;
			}
			if (i == pressed) {
				g.drawTexture(open, x, y, LColor.gray);
			} else {
				g.drawTexture(open, x, y);
			}
			String num = i + 1 + "";
			g.drawString(num, x + 60 - num.length() * font.charWidth('0') / 2, y + 20);
			// Three 24x21 stars along the bottom, the first MyData.stars[i] of them earned.
			for (int s = 0; s < 3; s++) {
				g.drawTexture(star[s < MyData.stars[i] ? 1 : 0], x + 18 + s * 30, y + 56, 24, 21);
			}
		}
	}

	@Override
	public void MouseDown(int x, int y) {
		if (MyALUTIL.Myboolenter(back[0], x, y)) {
			boolback = true;
			MyALUTIL.StartSound("sound/start.ogg", 1);
		}
		pressed = levelAt(x, y);
		if (pressed >= 0) {
			MyALUTIL.StartSound("sound/start.ogg", 1);
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if (boolback && MyALUTIL.Myboolenter(back[0], x, y)) {
			MyCanvas.mc.setDisplay(MyCanvas.MENU);
		} else if (pressed >= 0 && pressed == levelAt(x, y)) {
			MyData.play_guanka = pressed;
			MyCanvas.mc.setDisplay(MyCanvas.GAME);
		}
		boolback = false;
		pressed = -1;
	}

	@Override
	public void MouseMove(int x, int y) {
	}

}

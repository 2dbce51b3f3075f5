/*
 * Drives a single walking sprite that enters from one screen edge and crosses horizontally, using
 * only one frame array, which is mirrored when heading right. Call init with the frames and scale
 * before logic or paint; logic then moves x by npc_speed each tick and steps the frame counter
 * that paint reads.
 */
package ZalleLia.Npc;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyNF {
	LTexture[] runl;
	private int npch;
	private int x;
	private int y;
	private int npcw;
	private int w;
	private int h;
	private int lookspeed;
	private int npc_speed;
	private boolean boolright;
	private int index;

	public MyNF() {

	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public boolean isBoolright() {
		return boolright;
	}

	public void setBoolright(boolean boolright) {
		this.boolright = boolright;
	}

	/**
	 * Sizes the sprite from the first frame times bili, then calls the no-argument init, which
	 * rolls y again and places x using the w just computed.
	 */
	public void init(LTexture[] runl, double bili) {

		this.runl = runl;
		y = MyALUTIL.MygetRandomNumber(100, 300);
		if (y % 2 == 0) {
			x = -w;
			boolright = true;
		} else {
			x = MyData.pingw;
			boolright = false;

		}

		w = (int) (runl[0].getWidth() * bili);
		h = (int) (runl[0].getHeight() * bili);
		lookspeed = 2;
		npc_speed = 3;
		npcw = runl[0].getWidth();
		npch = ((runl[0].getHeight()));
		init();
	}

	public void init() {
		y = MyALUTIL.MygetRandomNumber(100, 300);
		// Even y starts just past the left edge at -w heading right; odd y starts at MyData.pingw
		// heading left.
		if (y % 2 == 0) {
			x = -w;
			boolright = true;
		} else {
			x = MyData.pingw;
			boolright = false;

		}
	}

	public void paint(GLEx g) {
		if (boolright) {

			g.drawTexture(runl[index / lookspeed], x - w * 0.4f, y, w, h, GLEx.Direction.TRANS_MIRROR);
		} else {

			g.drawTexture(runl[index / lookspeed], x, y, w, h);
		}
	}

	public void logic() {

		if (boolright) {
			x += npc_speed;
		} else {
			x -= npc_speed;
		}
		index++;

		// With lookspeed 2 and four frames, index runs 0 to 7 and paint shows each frame for two
		// ticks.
		if (index > runl.length * lookspeed - 1) {
			index = 0;

		}

	}
}

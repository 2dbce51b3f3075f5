/*
 * One NPC type that walks across the screen and wanders: after each full run cycle it picks a new
 * horizontal and vertical speed at random and sometimes turns around. One init overload must run
 * before logic or paint; logic moves the sprite and advances index, and paint picks the frame
 * array by npc_states and facing and draws frame index / lookspeed. npc_states 0 runs, 1 loops the
 * skill frames, and 2 draws nothing.
 */
package ZalleLia.Npc;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class Npc1 implements MN {
	LTexture[] runr;

	LTexture[] jinengr;

	LTexture[] runl;

	LTexture[] jinengl;

	private int npch;
	private int x;
	private int y;
	private int npcw;// 资源的宽度
	private int w;// 显示的宽度
	private int h;// 显示的高度
	private int lookspeed;// 播放的速度
	private int npc_speed;// 人物的移动速度
	private boolean boolright;// 是否向右
	private int npc_speedy;
	private int index;// 播放的索引
	private int npc_states;
	private boolean once;

	@Override
	public int getW() {
		return w;
	}

	@Override
	public int getH() {
		return h;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public void setX(int x) {
		this.x = x;
	}

	@Override
	public void setBoolright(boolean boolright) {
		// Only the first call takes effect; later calls leave the direction unchanged, though
		// logic can still flip it.
		if (!once) {
			this.boolright = boolright;
			once = true;
		}
	}

	@Override
	public boolean isBoolright() {
		return boolright;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void setY(int y) {
		this.y = y;
	}

	@Override
	public void setNpc_speed(int npc_speed) {
		this.npc_speed = npc_speed;
	}

	@Override
	public int getNpc_speed() {
		return npc_speed;
	}

	@Override
	public int getNpc_states() {
		return npc_states;
	}

	@Override
	public void setNpc_states(int npc_states) {
		// Resetting index keeps it inside the new state's frame array, which may be shorter than
		// the one just played.
		index = 0;
		this.npc_states = npc_states;
	}

	@Override
	public void init(LTexture[] runr, LTexture[] runl, LTexture[] jinengr, LTexture[] jinengl, double bili) {
		this.runr = runr;
		this.jinengr = jinengr;

		this.runl = runl;
		this.jinengl = jinengl;
		w = (int) (runr[0].getWidth() * bili);
		h = (int) (runr[0].getHeight() * bili);
		lookspeed = 3;

		npc_speed = 4;

		// Even y starts off the left edge heading right; odd y starts at the right edge
		// MyData.pingw heading left.
		y = MyALUTIL.MygetRandomNumber(0, 450);
		if (y % 2 == 0) {
			x = -w;
			boolright = true;
		} else {
			x = MyData.pingw;
			boolright = false;

		}

		npcw = runr[0].getWidth();
		npch = ((runr[0].getHeight()));

	}

	@Override
	public void init(LTexture[] runr, LTexture[] runl, LTexture[] jinengr, LTexture[] jinengl, double bili, int startx,
			int starty) {
		this.runr = runr;
		this.jinengr = jinengr;

		this.runl = runl;
		this.jinengl = jinengl;
		w = (int) (runr[0].getWidth() * bili);
		h = (int) (runr[0].getHeight() * bili);
		lookspeed = 3;

		// Speed grows with MyData.this_guanka: for example 12 gives 12 / 6 + 4 = 6, until the end
		// of the first run cycle replaces it with a random value.
		npc_speed = MyData.this_guanka / 6 + 4;

		x = startx;
		y = starty;
		if (x >= MyData.pingw) {
			boolright = false;
		} else {
			boolright = true;
		}

		npcw = runr[0].getWidth();
		npch = ((runr[0].getHeight()));

	}

	@Override
	public void logic() {
		if (boolright) {
			x += npc_speed;
		} else {
			x -= npc_speed;
		}
		y += npc_speedy;

		index++;

		switch (npc_states) {
		case 0:
			if (index > runr.length * lookspeed - 1) {
				index = 0;
				npc_speedy = MyALUTIL.MygetRandomNumber(-2, 3);
				npc_speed = MyALUTIL.MygetRandomNumber(1, 5);
				// A new speed of 2 also reverses direction, so turning is tied to one of the
				// possible speed rolls.
				if (npc_speed == 2) {
					boolright = boolright ? false : true;
				}
			}
			break;
		case 1:

			if (index > jinengr.length * lookspeed - 1) {
				index = 0;

			}
			break;
		case 2:
			break;

		}
	}

	@Override
	public void paint(GLEx g) {
		switch (npc_states) {
		case 0:
			if (boolright) {

				g.drawTexture(runr[index / lookspeed], x, y, w, h, GLEx.Direction.TRANS_MIRROR);
			} else {

				g.drawTexture(runl[index / lookspeed], x, y, w, h);
			}
			break;
		case 1:
			if (boolright) {

				g.drawTexture(jinengr[index / lookspeed], x, y, w, h, GLEx.Direction.TRANS_MIRROR);
			} else {

				g.drawTexture(jinengl[index / lookspeed], x, y, w, h);
			}
			break;
		case 2:

			break;

		}

	}

	@Override
	public int getNpcID() {
		return 0;
	}

}

/*
 * NPC type that crosses the screen horizontally with vertical drift near the top or bottom, and
 * can play its skill animation once before returning to running. An init overload must run before
 * logic or paint; logic moves the sprite and steps index through the frames of the current state,
 * and paint draws frame index / lookspeed, mirrored when facing right, drawing nothing in state 2.
 */
package ZalleLia.Npc;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class Npc3 implements MN {
	LTexture[] runr;

	LTexture[] jinengr;

	LTexture[] runl;

	LTexture[] jinengl;

	private int npch;
	private int x;
	private int y;
	private int npcw;
	private int w;
	private int h;
	private int lookspeed;
	private int npc_speed;
	private boolean boolright;
	private int npc_speedy;
	private int index;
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
	public void setX(int x) {
		this.x = x;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public void setBoolright(boolean boolright) {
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
		// Each call also halves lookspeed, so frames advance faster; from 2 it drops to 1, and a
		// second call gives 0, which is clamped back to 1 because paint divides by it.
		lookspeed >>= 1;
		if (lookspeed == 0) {
			lookspeed = 1;
		}
		// index restarts at 0 because the run cycle length, runr.length * lookspeed, just shrank.
		index = 0;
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
		lookspeed = 2;

		npc_speed = 5;

		y = MyALUTIL.MygetRandomNumber(0, 450);
		if (y % 2 == 0) {
			x = -w;
			boolright = true;
		} else {
			x = MyData.pingw;
			boolright = false;

		}
		// y under 100 gets a positive npc_speedy and y over 400 a non-positive one; any other
		// spawn keeps npc_speedy at 0 on a new object.
		if (y < 100) {
			npc_speedy = MyALUTIL.MygetRandomNumber(1, 5);
		}
		if (y > 400) {
			npc_speedy = MyALUTIL.MygetRandomNumber(-4, 0);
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
		lookspeed = 2;

		npc_speed = 5;

		x = startx;
		y = starty;
		if (x >= MyData.pingw) {
			boolright = false;
		} else {
			boolright = true;
		}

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

			}
			break;
		case 1:
			// The skill plays once: with 5 frames and lookspeed 2, index passes 9 on the tenth
			// tick, then the sprite falls back to running.
			if (index > jinengr.length * lookspeed - 1) {
				index = 0;
				npc_states = 0;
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

				// The right-facing frame is mirrored and drawn 40 to the right of x.
				g.drawTexture(runr[index / lookspeed], x + 40, y, w, h, GLEx.Direction.TRANS_MIRROR);
			} else {

				g.drawTexture(runl[index / lookspeed], x, y, w, h);
			}
			break;
		case 1:
			if (boolright) {

				g.drawTexture(jinengr[index / lookspeed], x + 40, y, w, h, GLEx.Direction.TRANS_MIRROR);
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
		return 2;
	}

}

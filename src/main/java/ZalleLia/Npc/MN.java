/*
 * Contract for a moving sprite driven once per frame: logic advances position and animation, paint
 * draws the current frame, and one of the two init overloads must run first to supply the right
 * and left run and skill frame arrays and a scale factor.
 */
package ZalleLia.Npc;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public interface MN {
	public void logic();

	public void paint(GLEx g);

	public void init(LTexture[] runr, LTexture[] runl, LTexture[] jinengr, LTexture[] jinengl, double bili);

	public void init(LTexture[] runr, LTexture[] runl, LTexture[] jinengr, LTexture[] jinengl, double bili, int startx, int starty);

	public int getX();

	public void setX(int x);
	
	public int getY();

	public int getW();

	public int getH();

	public void setY(int y);

	public void setBoolright(boolean boolright);

	public boolean isBoolright();

	public void setNpc_speed(int npc_speed);

	public int getNpc_speed();

	public void setNpc_states(int npc_states);

	public int getNpc_states();

	public int getNpcID();
}

/*
 * A collectible item that rises from the bottom edge of the screen at a random horizontal position
 * and moves up 4 pixels per logic tick. Each tick, mylogic advances a 24-step counter and moves
 * the item; mypaint then draws the item and, just below it, one frame of a six-frame effect strip
 * chosen from that counter.
 */
package ToMy.GG;

import ZalleLia.Tool.MyALUTIL;
import ZalleLia.Tool.MyData;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyDaJ {
	
	private LTexture daoju;
	private int x, y, w,h;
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

	public int getDaoju_index() {
		return daoju_index;
	}

	public void setDaoju_index(int daoju_index) {
		this.daoju_index = daoju_index;
	}

	private LTexture texiao;
	private int daoju_index;
	
	private int index;
	private int npc_speedy;
	private int te_w;
	private int te_h;
	
	public MyDaJ(LTexture daoju_,LTexture texiao_,int daoju_index_){ 
		daoju = daoju_;
		texiao = texiao_;
		w = daoju.getWidth();
		h = daoju.getHeight();
		// The effect texture is a horizontal strip of six equal frames, so one frame is a sixth of
		// its width.
		te_w = texiao.getWidth()/6;
		te_h = texiao.getHeight();
		npc_speedy = 4;
		daoju_index = daoju_index_;
		y = MyData.pingh;
		x = MyALUTIL.MygetRandomNumber(50, 650);
	}

	public void mylogic() {
		// The counter wraps from 23 to 0, so index>>2 gives frames 0 to 5 and each frame is held
		// for four ticks.
		index +=1;
		if(index>23){
			index = 0;
		}
		y-=npc_speedy;
	}
	
	public void mypaint(GLEx g) {
		g.setAlphaValue(210);
		g.drawTexture(daoju, x, y);
		g.setAlphaValue(150);
		// The clip keeps only one frame visible. Shifting the strip left by te_w per frame brings
		// the wanted frame into it; for example, index 13 gives 13>>2 = 3, so the strip is drawn
		// 3*te_w to the left. The clip is then reset to the full screen.
		g.setClip(x+12, y+h,te_w, te_h);
		g.drawTexture(texiao,x+12-te_w*(index>>2), y+h);
		g.setClip(0, 0, MyData.pingw,MyData.pingh);
		g.setAlphaValue(255);
	}
}

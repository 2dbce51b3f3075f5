/*
 * A bubble that fades in, rises and grows: logic advances it one tick, and paint draws it scaled
 * with a sideways drift chosen at construction.
 */
package ZalleLia.Tool;

import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyQiPao {
	private LTexture qipao;// 气泡图片引用
	private int ran;
	private int dx;
	private int dy;
	private int w;
	private int h;
	private double speed;
	private float big;
	private float alp;

	public int getDy() {
		return dy;
	}

	public void setDy(int dy) {
		this.dy = dy;
	}

	public float getBig() {
		return big;
	}

	public void setBig(float big) {
		this.big = big;
	}

	/**
	 * ran in 0..29 picks the sideways drift in paint. The start y lands between y-29 and y+20,
	 * and the growth per tick is 0 to 0.006.
	 */
	public MyQiPao(LTexture qipao, int x, int y, float big) {
		this.qipao = qipao;
		this.ran = MyALUTIL.MygetRandomNumber(0, 30);
		this.dx = ran + x;
		this.dy = y
				- MyALUTIL.MygetRandomNumber(0, 50) + 20;
		w = qipao.getWidth();
		h = qipao.getHeight();
		this.speed = MyALUTIL.MygetRandomNumber(0, 10) / 1500f;
		this.big = big;
		alp = 0.25f;
	}

	public void logic() {

		// Starting at 0.25, alpha reaches full opacity after about 15 ticks and is then held at 1.
		alp += 0.05;
		if (alp > 1) {
			alp = 1;
		}
		dy -= 6;
		big += speed;
	}

	public void paint(GLEx g) {
		// The graphics alpha changes only while the bubble fades and is set back to 1 afterwards,
		// so later draws are not left translucent.
		if (alp != 1)
			g.setAlpha( (alp));
		// ran below 10 drifts left by big*50, 10 to 20 stays put, and above 20 drifts right.
		if (ran < 10) {
			g.drawTexture(qipao,(int) ( dx - big * 50), dy, null,
					0f, null,big, null);
		} else if (ran <= 20) {
			g.drawTexture(qipao, dx, dy, null,
					0f, null,big, null);
		} else {
			g.drawTexture(qipao, (int)(dx + big * 50), dy, null,
					0f, null,big, null);
		}
		if (alp != 1)
			g.setAlpha(1f);

	}
}

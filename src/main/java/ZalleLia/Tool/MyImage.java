/*
 * Pairs a texture with a position and size, and draws it at that position plain, gray-tinted,
 * mirrored or shifted along x. Width and height come from the texture once, at construction. setW
 * and setH change only the stored values, which MyALUTIL.Myboolenter uses for hit tests, while the
 * paint methods draw the texture at its own size.
 */
package ZalleLia.Tool;

import loon.core.graphics.LColor;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

/**
 * 自定义的 图片
 */
public class MyImage {
	private int x;// 图片X坐标
	private int y;// 图片Y坐标
	private int w;
	private int h;
	private LTexture image;
	private float bei;
	private float bei_speed = 0.01f;
	private int count;

	public MyImage(String name, int x, int y) {
		// The name is looked up under the assets/ folder.
		this.image = new LTexture("assets/" + name);
		this.x = x;
		this.y = y;
		w = image.getWidth();
		h = image.getHeight();
		bei = -0.02f;
	}

	/**
	 * 图片的长和宽不能为空，他是通过你给的图片计算出来的
	 * 
	 * @param image
	 *          :你想要的图片引用
	 * @param x
	 *          :图片X坐标
	 * @param y
	 *          :图片Y坐标
	 */
	public MyImage(LTexture image, int x, int y) {
		this.image = image;
		this.x = x;
		this.y = y;
		w = image.getWidth();
		h = image.getHeight();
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

	/**
	 * Disposes the texture and drops the reference; each paint method catches and ignores any
	 * exception its draw throws.
	 */
	public void pointnull() {
		image.dispose();
		image = null;
	}

	public void paint(GLEx g) {
		try {
				 g.drawTexture(image, x, y);
		   } catch (Exception e) {
		  }
	}

	public void paintGray(GLEx g) {
		try {
			g.drawTexture(image, x, y,LColor.gray);
		} catch (Exception e) {
		}
	}

	public void paintMirror(GLEx g) {
		try {
			g.drawTexture(image, x, y,GLEx.Direction.TRANS_MIRROR);
		} catch (Exception e) {
		}

	}
	public void paintMirrorGray(GLEx g) {
		try {
			g.drawTexture(image, x, y,LColor.gray,GLEx.Direction.TRANS_MIRROR);
		} catch (Exception e) {
		}

	}

	/**
	 * xlen offsets only this draw and leaves x unchanged.
	 */
	public void paintx(GLEx g, int xlen) {
		try {
			g.drawTexture(image, x + xlen, y);
		} catch (Exception e) {
		}
	}

}

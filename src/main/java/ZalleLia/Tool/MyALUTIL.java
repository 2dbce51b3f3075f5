/*
 * Static helpers for a game screen: clearing the alpha of pixels by colour range, rectangle and
 * point hit tests, integer distance, random integers, rotated image drawing, loading an image
 * resource whose leading bytes are XOR-coded, gated sound playback, and drawing numbers from a
 * strip texture of ten digit cells. The digit routines clip to one cell per digit and end by
 * resetting the clip to the MyData.pingw by MyData.pingh screen. The sound helper reads
 * MyData.bool_sound and MyData.SoundPool.
 */
package ZalleLia.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import loon.core.graphics.LColor;
import loon.core.graphics.LFont;
import loon.core.graphics.LImage;
import loon.core.graphics.device.LGraphics;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyALUTIL {
	/**
	 * Every MygetRandomNumber call draws from this one shared generator.
	 */
	private static Random ran = new Random();

	/**
	 * Uses mask as a mask over img. Where a mask pixel's signed ARGB value lies in the checked
	 * range, the matching img pixel gets its alpha byte cleared and becomes fully transparent.
	 * img is read with mask's size, so it must be at least that large.
	 */
	public static LTexture MycreatergbImage(LImage mask, LImage img) {
		int w = mask.getWidth();
		int h = mask.getHeight();
		int[] rgb = new int[w * h];
		mask.getRGB(rgb, 0, w, 0, 0, w, h);

		int[] imgData = new int[w * h];
		img.getRGB(imgData, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			if (rgb[i] >= -16777216 && rgb[i] <= -4677216) {
				imgData[i] = imgData[i] & 0x00FFFFFF;
			}
		}
		return new LTexture(LImage.createRGBImage(imgData, w, h, true));
	}

	/**
	 * Sums every entry, giving 0 for an empty array; {3, 5, 2} gives 10.
	 */
	public static int getallscore(int[] score) {
		int allscore = 0;
		for (int i = 0; i < score.length; i++) {
			allscore += score[i];
		}
		return allscore;
	}

	/**
	 * Euclidean distance truncated to an int, so (0,0) to (3,4) gives 5 but (0,0) to (1,1) gives
	 * 1.
	 */
	public static int MyPointLength(int x, int y, int x1, int y1) {
		return (int) Math
				.sqrt((x1 - x) * (x1 - x) + (y1 - y) * (y1 - y));
	}

	/**
	 * The comparisons are strict, so rectangles that only share an edge, such as x1=0, w1=10 and
	 * x2=10, do not hit.
	 */
	public static boolean MyhitRect(int x1, int y1, int w1, int h1, int x2,
											int y2, int w2, int h2) {
		return (x1 + w1 > x2 && x1 < x2 + w2 && y1 + h1 > y2 && y1 < y2 + h2);
	}

	/**
	 * Strict inside test, so a point on the border, for example x equal to x1, is not inside.
	 */
	public static boolean MyhitPoint(int x, int y, int x1, int y1, int w1,
											 int h1) {
		return (x > x1 && x < x1 + w1 && y > y1 && y < y1 + h1);
	}

	public static void MyPaintRotate(LImage image, int x, int y,
											 float JiaoDu, LGraphics g, boolean boolcenter) {
		// save/restore keeps the rotation from affecting later draws; boolcenter only picks the
		// anchor value passed to drawImage.
		g.save();
		if (boolcenter) {
			g.rotate(JiaoDu, x, y);
			g.drawImage(image, x, y, 3);
		} else {
			g.rotate(JiaoDu, x, y);
			g.drawImage(image, x, y, 20);
		}
		g.restore();
	}

	/**
	 * Rotates by the negated angle about (x,y), then draws the image stretched to w by h with its
	 * corner at (x,y).
	 */
	public static void MyPaintRotate1(LImage image, int x, int y,
			int w, int h,float JiaoDu, LGraphics g, boolean boolcenter) {
		float f = JiaoDu * -1;
		g.save();
		if (boolcenter) {
			g.rotate(f, x, y);
			g.drawImage(image, x, y,w,h);
		} else {
			g.rotate(f, x, y);
			g.drawImage(image, x, y,w,h);
		}
		g.restore();
	}
	public static void MyPaintRotate(LImage image, int x1, int y1,
			int x2, int y2, LGraphics g, boolean boolcenter,float JiaoDu) {
		float f = JiaoDu * -1;
		g.save();
		if (boolcenter) {
			g.rotate(f, x1, y1);
			g.drawImage(image, x1, y1, 3);
		} else {
			g.rotate(f, x1, y1);
			g.drawImage(image, x1, y1, 20);
		}
		g.restore();
	}

	/**
	 * Shifting right unsigned by one makes the value non-negative before the remainder, so the
	 * result runs from a to b-1; (0,30) gives 0 to 29. When b equals a the remainder divides by
	 * zero and throws ArithmeticException.
	 */
	public static int MygetRandomNumber(int a, int b) {
		return (((ran.nextInt() >>> 1) % (b - a)) + a);
	}

	public static boolean Myboolenter(MyImage mi, int x, int y) {
		return (x > mi.getX() && x < mi.getX() + mi.getW() && y > mi.getY() && y < mi.getY()
				+ mi.getH());
	}

	/**
	 * Reads a resource relative to obj's class: a four-byte big-endian length, then that many
	 * bytes of image data. IOExceptions are printed and the method carries on.
	 */
	public static LImage MygetMyImage(Object obj, String str) {
		InputStream is = null;
		byte[] b = null;
		DataInputStream dis = null;
		int i = 0;
		is = obj.getClass().getResourceAsStream(str);
		dis = new DataInputStream(is);
		try {
			// 读取长度
			b = new byte[dis.readInt()];
		} catch (IOException e2) {
			e2.printStackTrace();

		}
		try {
			dis.readFully(b);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 进行解密
		for (i = 0; i < 50; i++) {
			try {
				b[i] ^= 0x7c3;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return LImage.createImage(b, 0, b.length);
	}

	/**
	 * When bool_sound is set, MyData.SoundPool must already be assigned.
	 */
	public static void StartSound(String name, float volume) {
		if (MyData.bool_sound) {
			MyData.SoundPool.play(name, volume);
		}
	}

	/**
	 * Draws num digit by digit from a strip texture of ten equal cells. It clips to one cell and
	 * shifts the strip so the wanted digit shows, with the whole number centred on x. For example,
	 * 345 with cells 20 wide shifts everything right by 30.
	 */
	public static void drawShuZi(GLEx g, LTexture zi, int num, int x, int y,LColor color) {
		String numstr = "" + num;
		int length = numstr.length();
		int w = zi.getWidth() / 10;
		int count=0;
		for (int i = 0; i < length; i++) {
			// i=0 is the ones digit, and each higher digit's one-cell clip window sits w further
			// left. Adding half the total width centres the number on x.
			g.setClip((x - i * w + (w >> 1) * length) + 1, 0, w, MyData.pingh);
			if (i != 0) {
				// count is 10 to the power i, used to pick out digit i; for 345, i=2 gives 345/100
				// % 10 = 3.
				switch (i) {
				case 1:
					count=10;
					break;
				case 2:
					count=100;
					break;
				case 3:
					count=1000;
					break;
				case 4:
					count=10000;
					break;
				case 5:
					count=100000;
					break;
				case 6:
					count=1000000;
					break;
				default:
					break;

				}
				// Shifting the strip left by digit*w brings that digit's cell under the clip
				// window; digit 3 with w=20 moves it 60 pixels.
				g.drawTexture(zi, x - i * w - num /count % 10 * w + (w >> 1) * length, y,color);
			} else {
				g.drawTexture(zi, x - num % 10 * w + (w >> 1) * length, y,color);
			}
		}
		g.setClip(0, 0, MyData.pingw, MyData.pingh);
	}
	/**
	 * Right-aligned, with no centring or tint: the ones digit sits at x and each higher digit one
	 * cell further left. With num=72, w=16 and x=200, the 2 is clipped to 200..216 and the 7 to
	 * 184..200.
	 */
	public static void MydrawShuZi(GLEx g, LTexture zi, int num, int x, int y) {
		String numstr = "" + num;
		int length = numstr.length();
		int w = zi.getWidth() / 10;
		int h= zi.getHeight();
		int count=0;
		for (int i = 0; i < length; i++) {
			g.setClip((x - i * w) , y, w, h);
			if (i != 0) {
				if(i==1){
					count=1;
				}else if(i==2){
					count=10;
				}else if(i==3){
					count=100;
				}else if(i==4){
					count=1000;
				}else if(i==5){
					count=10000;
				}else if(i==6){
					count=100000;
				}
				// count is 10 to the power i-1 here, so count*10 is the divisor for digit i.
				g.drawTexture(zi, x - i * w - num /(count*10) % 10 * w  , y);
			} else {
				g.drawTexture(zi, x - num % 10 * w , y);
			}
		}
		g.setClip(0, 0, MyData.pingw, MyData.pingh);
	}
	public static void MydrawShuZiString(GLEx g, LTexture zi, int num,
			String s, int x, int y) {
		String numstr = "" + num;
		int length = numstr.length();
		int w = zi.getWidth() / 10;
		int h = zi.getHeight();
		int count=0;
		for (int i = 0; i < length; i++) {
			g.setClip((x - i * w), y, w, h);
			if (i != 0) {
				if(i==1){
					count=1;
				}else if(i==2){
					count=10;
				}else if(i==3){
					count=100;
				}else if(i==4){
					count=1000;
				}else if(i==5){
					count=10000;
				}
				g.drawTexture(zi, x - i * w - num / (count*10) % 10 * w, y);
			} else {
				g.drawTexture(zi, x - num % 10 * w, y);
			}
		}
		g.setClip(0, 0, MyData.pingw, MyData.pingh);
		g.setFont(LFont.getFont(25));
		g.setColor(-1);
		// x minus length-1 cells is the left edge of the leftmost digit, so the text starts there,
		// 5 pixels below y.
		g.drawString(s, x -(zi.getWidth()/10*(length-1)), y + 5,
				24);
	}

	/**
	 * Returns a new image in which pixels whose signed ARGB value lies in the checked range lose
	 * their alpha byte and become fully transparent; all other pixels keep their value.
	 */
	public static LImage MycreateAlphaImage(LImage  img) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] imgData = new int[w * h];
		img.getRGB(imgData, 0, w, 0, 0, w, h);
		for (int i = 0; i < imgData.length; i++) {
			if (imgData[i] >= -16777216 && imgData[i] <= -16767216) {
				imgData[i] = imgData[i] & 0x00FFFFFF;
			}
		}
		return LImage.createRGBImage(imgData, w, h, true);
	}
}

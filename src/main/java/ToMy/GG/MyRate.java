/*
 * Shows a "rate this app" popup framed by a TanChuMatrix: paint1 draws the frame's first layer,
 * the popup's own images go on top, and paint2 draws the second layer. Touches register only once
 * the matrix reports the popup fully shown: MouseDown records which button was pressed, and
 * MouseUp acts on it. Rate opens the app's store page and sets boolcloseok at once. Close asks the
 * matrix to close, and boolcloseok is set when the matrix reports it has finished. The caller
 * polls isBoolcloseok() to remove the popup.
 */
package ToMy.GG;

import ZalleLia.Tool.TanChuMatrix;

import android.content.Intent;
import android.net.Uri;

import com.torlaria.sharkfever.MyActivity;

import loon.core.graphics.LColor;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class MyRate {
	private LTexture[] rate = new LTexture[2];
	private LTexture pingfen = new LTexture("assets/menu/google/pingfen.png");
	private LTexture tuichu = new LTexture("assets/menu/google/x.png");
	private TanChuMatrix tanchu;
	private boolean boolcloseok;
	private boolean booltuichu;
	private boolean boolrate;

	public MyRate() {
		rate[0] = new LTexture("assets/menu/google/rate1.png");
		rate[1] = new LTexture("assets/menu/google/rate2.png");
		tanchu = new TanChuMatrix();
	}

	public boolean isBoolcloseok() {
		return boolcloseok;
	}

	public void setBoolcloseok(boolean boolcloseok) {
		this.boolcloseok = boolcloseok;
	}

	public void paint(GLEx g) {
		// 第一个
		tanchu.paint1(g);
		g.drawTexture(pingfen, 191.0f, 128.0f);
		// The pressed flags set in MouseDown only change how a button looks, drawing it tinted or
		// swapping the image, until MouseUp clears them.
		if (booltuichu) {
			g.drawTexture(tuichu, 565.0f, 137.0f, LColor.lightGray);
		} else {
			g.drawTexture(tuichu, 565.0f, 137.0f);
		}
		if (boolrate) {
			g.drawTexture(rate[1], 348.0f, 290.0f);
		} else {
			g.drawTexture(rate[0], 348.0f, 290.0f);
		}
		// 第2个
		tanchu.paint2(g);
		// The close button sets boolcloseok only through this path, so paint must keep running
		// during the closing animation.
		if (tanchu.isBoolcloseok()) {
			boolcloseok = true;
		}
	}

	public void pointnull() {
		pingfen.dispose();
		pingfen = null;
		tuichu.dispose();
		tuichu = null;
		rate[0].dispose();
		rate[0] = null;
		rate[1].dispose();
		rate[1] = null;
	}

	public void MouseDown(int x, int y) {
		// Taps count only once the popup is fully shown. The hit boxes surround the tuichu texture
		// at (565,137) and the rate button at (348,290).
		if (tanchu.isBooltanchuok()) {
			if ((x > 560 && x < 600 && y > 132 && y < 172)) {
				booltuichu = true;
			} else if (x > 348 && x < 452 && y > 290 && y < 340) {
				boolrate = true;
			}
		}
	}

	/**
	 * Acts on whichever button was pressed, wherever the finger is released, and then clears both
	 * press flags.
	 */
	public void MouseUp(int x, int y) {
		if (tanchu.isBooltanchuok()) {
			if (boolrate) {
				MyActivity.am.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.torlaria.sharkfever")));
				boolcloseok = true;
			} else if (booltuichu) {
				tanchu.setBoolclose(true);
			}
			boolrate = false;
			booltuichu = false;
		}
	}
}

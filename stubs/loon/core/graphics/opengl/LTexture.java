// Stand-in for the loon engine's LTexture: a drawable ARGB image, with a cached colour-tinted copy.
package loon.core.graphics.opengl;

import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import loon.core.graphics.LColor;
import loon.core.graphics.LImage;

public class LTexture {
	/** Bilinear scaling when true, nearest pixel when false. */
	public static boolean ALL_LINEAR;

	private BufferedImage image;
	private LColor tint;
	private BufferedImage tinted;

	/** Loads an asset path as LImage does. */
	public LTexture(String path) {
		this(new LImage(path));
	}

	public LTexture(LImage img) {
		image = img.getBitmap();
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public void dispose() {
		image = null;
		tinted = null;
	}

	/** The image with each channel multiplied by c; null means untinted. */
	BufferedImage image(LColor c) {
		if (c == null) {
			return image;
		}
		if (c != tint) {
			tinted = new RescaleOp(new float[] { c.r, c.g, c.b, c.a }, new float[4], null).filter(image, null);
			tint = c;
		}
		return tinted;
	}
}

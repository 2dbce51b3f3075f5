// Stand-in for the loon engine's LGraphics: LImage drawing on a java.awt Graphics2D, with anchors.
package loon.core.graphics.device;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;

import loon.core.graphics.LImage;

public class LGraphics {
	private final Graphics2D g;
	private final ArrayDeque<AffineTransform> saved = new ArrayDeque<AffineTransform>();

	public LGraphics(Graphics2D g) {
		this.g = g;
	}

	public void save() {
		saved.push(g.getTransform());
	}

	public void restore() {
		g.setTransform(saved.pop());
	}

	/** Degrees, clockwise about (x, y). */
	public void rotate(float angle, int x, int y) {
		g.rotate(Math.toRadians(angle), x, y);
	}

	/** anchor bits: 1 centre across, 2 centre down, 8 right, 32 bottom (4 left and 16 top are the default). */
	public void drawImage(LImage img, int x, int y, int anchor) {
		int w = img.getWidth(), h = img.getHeight();
		x -= (anchor & 1) != 0 ? w / 2 : (anchor & 8) != 0 ? w : 0;
		y -= (anchor & 2) != 0 ? h / 2 : (anchor & 32) != 0 ? h : 0;
		g.drawImage(img.getBitmap(), x, y, null);
	}

	public void drawImage(LImage img, int x, int y, int w, int h) {
		g.drawImage(img.getBitmap(), x, y, w, h, null);
	}
}

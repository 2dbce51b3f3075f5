// Stand-in for the loon engine's GLEx: draws into one java.awt image (the host's back buffer).
package loon.core.graphics.opengl;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import loon.core.geom.Matrix;
import loon.core.graphics.LColor;
import loon.core.graphics.LFont;

public class GLEx {
	/** How a texture is flipped; null draws it as it is. */
	public enum Direction {
		/** Mirrored left to right inside its box. */
		TRANS_MIRROR
	}

	private final Graphics2D g;

	public GLEx(BufferedImage target) {
		g = target.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		resetColor();
	}

	public void drawTexture(LTexture t, float x, float y) {
		drawTexture(t, x, y, t.getWidth(), t.getHeight(), null, 0f, null, 1f, null);
	}

	public void drawTexture(LTexture t, float x, float y, LColor c) {
		drawTexture(t, x, y, t.getWidth(), t.getHeight(), c, 0f, null, 1f, null);
	}

	public void drawTexture(LTexture t, float x, float y, Direction dir) {
		drawTexture(t, x, y, t.getWidth(), t.getHeight(), null, 0f, null, 1f, dir);
	}

	public void drawTexture(LTexture t, float x, float y, LColor c, Direction dir) {
		drawTexture(t, x, y, t.getWidth(), t.getHeight(), c, 0f, null, 1f, dir);
	}

	/** rotation in degrees, clockwise about the texture's centre. */
	public void drawTexture(LTexture t, float x, float y, float rotation) {
		drawTexture(t, x, y, t.getWidth(), t.getHeight(), null, rotation, null, 1f, null);
	}

	public void drawTexture(LTexture t, float x, float y, float w, float h) {
		drawTexture(t, x, y, w, h, null, 0f, null, 1f, null);
	}

	public void drawTexture(LTexture t, float x, float y, float w, float h, LColor c) {
		drawTexture(t, x, y, w, h, c, 0f, null, 1f, null);
	}

	public void drawTexture(LTexture t, float x, float y, float w, float h, Direction dir) {
		drawTexture(t, x, y, w, h, null, 0f, null, 1f, dir);
	}

	public void drawTexture(LTexture t, float x, float y, float w, float h, LColor c, Direction dir) {
		drawTexture(t, x, y, w, h, c, 0f, null, 1f, dir);
	}

	/** Rotates (degrees) and scales about origin, relative to (x, y); a null origin is the centre. */
	public void drawTexture(LTexture t, float x, float y, LColor c, float rotation, Point2D origin, float scale,
			Direction dir) {
		drawTexture(t, x, y, t.getWidth(), t.getHeight(), c, rotation, origin, scale, dir);
	}

	private void drawTexture(LTexture t, float x, float y, float w, float h, LColor c, float rotation,
			Point2D origin, float scale, Direction dir) {
		BufferedImage img = t.image(c);
		double ox = origin == null ? w / 2 : origin.getX();
		double oy = origin == null ? h / 2 : origin.getY();
		AffineTransform at = AffineTransform.getTranslateInstance(x + ox, y + oy);
		at.rotate(Math.toRadians(rotation));
		at.scale(scale, scale);
		at.translate(-ox, -oy);
		if (dir == Direction.TRANS_MIRROR) {
			at.translate(w, 0);
			at.scale(-1, 1);
		}
		at.scale(w / img.getWidth(), h / img.getHeight());
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, LTexture.ALL_LINEAR
				? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		g.drawImage(img, at, null);
	}

	public void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	/** y is the top of the text. */
	public void drawString(String s, int x, int y) {
		g.drawString(s, x, y + g.getFontMetrics().getAscent());
	}

	/** Rotated clockwise by rotation degrees about (x, y). */
	public void drawString(String s, int x, int y, float rotation) {
		AffineTransform keep = g.getTransform();
		g.rotate(Math.toRadians(rotation), x, y);
		drawString(s, x, y);
		g.setTransform(keep);
	}

	public void setFont(LFont f) {
		g.setFont(f.getAwtFont());
	}

	/** ARGB; an alpha byte of 0 is read as opaque, so 0 is black and -1 white. */
	public void setColor(int argb) {
		g.setColor(new Color((argb >>> 24) == 0 ? argb | 0xFF000000 : argb, true));
	}

	public void setColor(LColor c) {
		g.setColor(new Color(c.r, c.g, c.b, c.a));
	}

	public void resetColor() {
		g.setColor(Color.WHITE);
	}

	/** Opacity 0..1 applied to everything drawn afterwards. */
	public void setAlpha(float a) {
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, a))));
	}

	/** Opacity as 0..255. */
	public void setAlphaValue(int a) {
		setAlpha(a / 255f);
	}

	/** In screen pixels, whatever the matrix. */
	public void setClip(int x, int y, int w, int h) {
		AffineTransform keep = g.getTransform();
		g.setTransform(new AffineTransform());
		g.setClip(x, y, w, h);
		g.setTransform(keep);
	}

	/** Maps everything drawn afterwards through m. */
	public void setMatrixMode(Matrix m) {
		g.setTransform(m.toAffineTransform());
	}
}

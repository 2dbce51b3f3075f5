// Stand-in for the loon engine's LImage: an ARGB java.awt image loaded from the app's assets or
// bytes.
package loon.core.graphics;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import loon.core.LSystem;

public class LImage {
	private BufferedImage image;

	/** Loads an asset; a leading "/" and "assets/" are dropped, so "/assets/game/b1.jpg" is "game/b1.jpg". */
	public LImage(String path) {
		this(read(path));
	}

	private LImage(BufferedImage image) {
		this.image = image;
	}

	public static LImage createImage(String path) {
		return new LImage(path);
	}

	public static LImage createImage(byte[] data, int offset, int length) {
		try {
			return new LImage(decode(new ByteArrayInputStream(data, offset, length), "bytes"));
		} catch (IOException e) {
			throw new RuntimeException("cannot decode image bytes", e);
		}
	}

	/** Pixels are ARGB in rows of w; without alpha every pixel is made opaque. */
	public static LImage createRGBImage(int[] rgb, int w, int h, boolean alpha) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] px = rgb.clone();
		if (!alpha) {
			for (int i = 0; i < px.length; i++) {
				px[i] |= 0xFF000000;
			}
		}
		img.setRGB(0, 0, w, h, px, 0, w);
		return new LImage(img);
	}

	private static BufferedImage read(String path) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		if (name.startsWith("assets/")) {
			name = name.substring(7);
		}
		if (LSystem.screenActivity == null) {
			throw new RuntimeException("no host activity to load " + path);
		}
		try (InputStream in = LSystem.screenActivity.getAssets().open(name)) {
			return decode(in, path);
		} catch (IOException e) {
			throw new RuntimeException("missing asset " + path, e);
		}
	}

	private static BufferedImage decode(InputStream in, String what) throws IOException {
		BufferedImage src = ImageIO.read(in);
		if (src == null) {
			throw new IOException("not an image: " + what);
		}
		BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		img.createGraphics().drawImage(src, 0, 0, null);
		return img;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** Copies the w x h pixels at (x, y) into pixels from offset, scan entries per row. */
	public void getRGB(int[] pixels, int offset, int scan, int x, int y, int w, int h) {
		image.getRGB(x, y, w, h, pixels, offset, scan);
	}

	public BufferedImage getBitmap() {
		return image;
	}

	public void dispose() {
		image = null;
	}
}

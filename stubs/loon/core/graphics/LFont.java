// Stand-in for the loon engine's LFont: a java.awt font of a given pixel size with its metrics.
package loon.core.graphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class LFont {
	private static final Map<Integer, LFont> cache = new HashMap<Integer, LFont>();
	private final Font font;
	private final FontMetrics metrics;

	private LFont(int size) {
		// "Dialog" maps to the machine's fonts, with fallbacks for CJK glyphs.
		font = new Font(Font.DIALOG, Font.PLAIN, size);
		metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
	}

	public static synchronized LFont getFont(int size) {
		LFont f = cache.get(size);
		if (f == null) {
			cache.put(size, f = new LFont(size));
		}
		return f;
	}

	public int charWidth(char c) {
		return metrics.charWidth(c);
	}

	public int getHeight() {
		return metrics.getHeight();
	}

	public Font getAwtFont() {
		return font;
	}
}

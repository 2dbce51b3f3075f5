/*
 * Checks two drawing helpers against the game's own image assets. The first test composes every
 * jpg frame with its png mask in six asset folders and requires dark mask pixels to come out
 * transparent and light ones to keep the colour pixel. The second draws numbers with the digit
 * sheet and compares each drawn cell with the matching cell of the sheet, which is drawn as a
 * reference row at y=400.
 */
package com.torlaria.sharkfever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

import ZalleLia.Tool.MyALUTIL;
import loon.core.graphics.LImage;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;

public class RulesTest extends GameCase {
	@Test
	public void maskedFramesClearDarkMaskPixelsAndKeepLightOnes() throws Exception {
		int pairs = 0;
		for (String dir : new String[] { "myhr", "n3", "n5", "n6", "n7", "n9" }) {
			for (String f : controller.get().getAssets().list("game/" + dir)) {
				if (!f.endsWith(".jpg")) {
					continue;
				}
				// Strips ".jpg", so the colour frame and its mask share a base name.
				String name = "assets/game/" + dir + "/" + f.substring(0, f.length() - 4);
				LImage colour = new LImage(name + ".jpg"), mask = new LImage(name + ".png");
				int w = mask.getWidth(), h = mask.getHeight();
				BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				new GLEx(out).drawTexture(MyALUTIL.MycreatergbImage(mask, colour), 0, 0);
				int[] m = new int[w * h], c = new int[w * h];
				mask.getRGB(m, 0, w, 0, 0, w, h);
				colour.getRGB(c, 0, w, 0, 0, w, h);
				int kept = 0;
				for (int i = 0; i < m.length; i++) {
					// A fully transparent mask pixel counts as grey 0; otherwise its green channel
					// is used, e.g. 0xFF808080 gives 0x80.
					int grey = m[i] >>> 24 == 0 ? 0 : (m[i] >> 8) & 0xFF;
					int px = out.getRGB(i % w, i / w);
					// Values from 0x40 to 0xC0 are not checked, which leaves room for blended
					// edges.
					if (grey < 0x40) {
						assertEquals(name, 0, px >>> 24);
					} else if (grey > 0xC0) {
						assertEquals(name, c[i], px);
						kept++;
					}
				}
				assertEquals(name, 0, out.getRGB(0, 0) >>> 24);
				// More than a tenth of the pixels must be kept, so a frame that comes out nearly
				// empty fails.
				assertTrue(name, kept > m.length / 10);
				pairs++;
			}
		}
		assertTrue(pairs >= 100);
	}

	@Test
	public void digitHelpersShowTheRightCells() {
		LTexture zi = new LTexture("assets/game/xz.png");
		// The sheet holds ten equal-width cells, one per digit.
		int w = zi.getWidth() / 10, h = zi.getHeight();
		g.drawTexture(zi, 0, 400);
		MyALUTIL.MydrawShuZi(g, zi, 305, 750, 22);
		MyALUTIL.drawShuZi(g, zi, 1234, 400, 200, null);
		for (int i = 0; i < 3; i++) {
			// The first helper is expected to lay out the digits of 305 from the right, starting
			// at x=750; with w=20 that puts 5 at 750, 0 at 730 and 3 at 710.
			assertCell(750 - i * w, 22, "503".charAt(i) - '0', w, h, 0);
		}
		for (int i = 0; i < 4; i++) {
			// The second helper's rightmost digit is expected at 400 + (w/2)*4, and the leftmost
			// column of each cell is not compared.
			assertCell(400 - i * w + w / 2 * 4, 200, "4321".charAt(i) - '0', w, h, 1);
		}
	}

	private void assertCell(int x, int y, int digit, int w, int h, int from) {
		for (int dx = from; dx < w; dx++) {
			for (int dy = 0; dy < h; dy++) {
				assertEquals("digit " + digit + " at " + x, frame.getRGB(digit * w + dx, 400 + dy), frame.getRGB(x + dx, y + dy));
			}
		}
	}
}

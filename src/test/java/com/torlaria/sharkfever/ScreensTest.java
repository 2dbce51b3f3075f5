/*
 * Walks the main menu by taps in 800x480 game coordinates. Each step opens one screen and taps
 * that screen's back control; the last step leaves through the exit screen, and a tap is expected
 * to act only when both press and release land on the same button.
 */
package com.torlaria.sharkfever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ZalleLia.Tool.MyData;
import loon.core.input.LTouch;

public class ScreensTest extends GameCase {
	@Test
	public void menuReachesEachScreenAndEachBackReturns() {
		// Each row holds the menu button's y (x is 400), the screen it opens, and the x and y of
		// that screen's back control.
		int[][] steps = { { 150, MyCanvas.SE, 40, 25 }, { 220, MyCanvas.SCENE, 40, 25 },
				{ 290, MyCanvas.INSTR, 40, 25 }, { 360, MyCanvas.ABOUT, 390, 440 }, { 430, MyCanvas.EXIT, 760, 440 } };
		for (int[] s : steps) {
			tap(400, s[0]);
			assertEquals(s[1], screen());
			tap(s[2], s[3]);
			assertEquals(MyCanvas.MENU, screen());
		}
		tap(400, 430);
		screen();
		tap(40, 440);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void buttonsActOnlyWhenPressAndReleaseFallInside() {
		// Pressing on one button and releasing on another must not act.
		MyCanvas.mc.touchDown(new LTouch(400, 150));
		MyCanvas.mc.touchUp(new LTouch(400, 290));
		assertEquals(MyCanvas.MENU, screen());
		tap(400, 360);
		screen();
		// A press without a release must not leave the About screen.
		MyCanvas.mc.touchDown(new LTouch(390, 440));
		assertEquals(MyCanvas.ABOUT, screen());
	}

	@Test
	public void levelSelectRefusesLockedLevelAndOpensLevelOne() {
		tap(400, 150);
		screen();
		tap(264, 133);
		assertEquals(MyCanvas.SE, screen());
		tap(128, 133);
		assertEquals(MyCanvas.GAME, screen());
		// The level index is zero-based.
		assertEquals(0, MyData.play_guanka);
	}
}

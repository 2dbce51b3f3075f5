/*
 * The first launch opens the menu and saves "once" with both sound flags on; after the flags are
 * set off, the second launch must read them back as off.
 */
package com.torlaria.sharkfever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ZalleLia.Tool.MyData;

public class StartTest extends GameCase {
	@Test
	public void firstLaunchShowsMenuAndSavesSoundOnSecondReadsItBack() {
		assertEquals(MyCanvas.MENU, MyData.MENU_INDEX);
		assertEquals(1, prefs().getInt("once", 0));
		assertTrue(prefs().getBoolean("music", false) && prefs().getBoolean("sound", false));
		assertTrue(MyData.bool_music && MyData.bool_sound);

		prefs().edit().putBoolean("music", false).putBoolean("sound", false).commit();
		controller.stop().destroy();
		start();
		assertEquals(MyCanvas.MENU, MyData.MENU_INDEX);
		assertFalse(MyData.bool_music);
		assertFalse(MyData.bool_sound);
	}
}

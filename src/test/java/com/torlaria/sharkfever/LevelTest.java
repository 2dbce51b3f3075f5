/*
 * Plays the game's rules end to end: steering, eating, stuns and lost lives, game over and level
 * clear with what they save, pausing, the music and sound switches, the scene picker, and the
 * items and monsters of later levels. Each test enters a level through play(), puts fish or items
 * straight at the hero's mouth and steps single frames. Each outcome is therefore checked on the
 * frame that brings it. The game's private fields are read and written by reflection to reach a
 * chosen state, such as one fish short of a clear.
 */
package com.torlaria.sharkfever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ToMy.GG.MyDaJ;
import ToMy.GG.MyGM;
import ToMy.GG.MyGame;
import ToMy.GG.MyHero;
import ZalleLia.Npc.MN;
import ZalleLia.Npc.Npc1;
import ZalleLia.Npc.Npc2;
import ZalleLia.Npc.Npc3;
import ZalleLia.Npc.Npc6;
import ZalleLia.Npc.Npc7;
import ZalleLia.Npc.Npc8;
import ZalleLia.Tool.MyData;
import loon.core.graphics.LImage;
import loon.core.input.LTouch;

public class LevelTest extends GameCase {
	@Test
	public void fishFollowsTapsAndDrags() {
		play(0);
		tap(560, 240);
		// After 25 frames the fish lies within 10 px of the tapped x. A drag then steers it left
		// and down.
		tick(25);
		assertEquals(560, hero().getFishx(), 10);
		MyCanvas.mc.touchMove(new LTouch(300, 400));
		tick(45);
		assertEquals(300, hero().getFishx(), 10);
		assertTrue(hero().isBoolleft() && hero().getFishy() > 330);
	}

	@Test
	public void eatsSmallerFishScoresAndGrows() {
		MyGame game = play(0);
		MN early = atMouth(fish(new Npc1(), "fishl1", 1.0));
		// At alpha 100 the fish at the mouth survives the frame. It is moved 300 px away before
		// alpha returns to 255, so it is never eaten.
		hero().setAlp(100);
		tick(1);
		early.setX(early.getX() + 300);
		hero().setAlp(255);
		tick(1);
		assertTrue(npcs().contains(early));
		assertEquals(0, MyData.SCORE);
		npcs().clear();
		MN small = atMouth(fish(new Npc1(), "fishl1", 1.0));
		tick(1);
		assertFalse(npcs().contains(small));
		// One small fish gives 10 points and adds one to the count.
		assertEquals(10, MyData.SCORE);
		assertEquals(1, (int) get(game, "eat_fish_count"));
		set(game, "eat_fish_count", (int) get(game, "shuliang") - 1);
		// With the count one short of shuliang, this fish grows the hero to id 2 and restarts the
		// count at 0.
		atMouth(fish(new Npc1(), "fishl1", 1.0));
		tick(1);
		assertEquals(2, hero().getHeroID());
		assertEquals(0, (int) get(game, "eat_fish_count"));
	}

	@Test
	public void sameSizeStunsAndBiggerTakesALife() {
		play(0);
		// Score 40 is set so that the reset to 0 after a lost life can be seen.
		MyData.SCORE = 40;
		MN same = atMouth(fish(new Npc2(), "fishr2", 0.8));
		tick(1);
		// A fish of the same size sets isBoolyun and stays in the level, and the hero keeps all
		// lives.
		assertTrue(hero().isBoolyun());
		assertTrue(npcs().contains(same));
		assertEquals(3, MyData.LIFE);
		npcs().clear();
		MN big = atMouth(fish(new Npc3(), "fishl3", 0.7));
		tick(1);
		assertEquals(2, MyData.LIFE);
		assertEquals(0, MyData.SCORE);
		// A bigger fish takes a life and the score, and it stays. The hero is left invincible, so
		// the second contact costs nothing.
		assertTrue(npcs().contains(big) && hero().isBoolwudi());
		atMouth(big);
		tick(1);
		assertEquals(2, MyData.LIFE);
	}

	@Test
	public void losingAllLivesShowsGameOverWithRetryAndMenu() {
		play(0);
		for (int round = 0; round < 2; round++) {
			MyData.LIFE = 1;
			atMouth(fish(new Npc3(), "fishl3", 0.7));
			tick(1);
			assertTrue(MyData.bool_stop);
			// Game over pauses with game_index 2 and empties the level.
			assertEquals(2, MyGM.game_index);
			assertTrue(npcs().isEmpty());
			tick(8);
			if (round == 0) {
				// Retry restores three lives and unpauses the game.
				tap(495, 198);
				assertFalse(MyData.bool_stop);
				assertEquals(3, MyData.LIFE);
				tick(60);
			}
		}
		// After the second game over, (300, 198) leads to the menu, and the lives are back at 3.
		tap(300, 198);
		assertEquals(MyCanvas.MENU, screen());
		assertEquals(3, MyData.LIFE);
	}

	@Test
	public void clearingALevelSavesStarsAndScoreAndUnlocksTheNext() {
		MyGame game = play(0);
		MyData.LIFE = 2;
		// The clearing fish comes with two lives and 500 points.
		MyData.SCORE = 500;
		hero().setHeroID(3);
		set(game, "eat_fish_count", (int) get(game, "shuliang") - 1);
		atMouth(fish(new Npc1(), "fishl1", 1.0));
		tick(1);
		assertTrue(MyData.bool_stop);
		assertEquals(1, MyGM.game_index);
		assertEquals(1, prefs().getInt("thisguanka", 0));
		// Level 0 saves 2 stars and 510 points, which is 500 plus 10 for the last fish. It also
		// unlocks level 1, which becomes the level played.
		assertEquals(2, prefs().getInt("stars0", 0));
		assertEquals(510, prefs().getInt("score0", 0));
		assertEquals(1, MyData.play_guanka);
		tick(8);
		tap(495, 198);
		assertFalse(MyData.bool_stop);
		tick(5);
		hero().setHeroID(3);
		set(game, "eat_fish_count", (int) get(game, "shuliang") - 1);
		atMouth(fish(new Npc1(), "fishl1", 1.0));
		tick(1);
		// Clearing level 1 sets top_win first. The panel and the save come only after more frames,
		// up to 600.
		assertTrue((boolean) get(game, "top_win"));
		for (int i = 0; i < 600 && !MyData.bool_stop; i++) {
			tick(1);
		}
		assertEquals(3, prefs().getInt("stars1", 0));
		assertEquals(2, prefs().getInt("thisguanka", 0));
	}

	@Test
	public void pauseButtonAndBackKeyPauseAndPlayResumes() {
		MyGame game = play(0);
		tap(30, 170);
		int shua = get(game, "shua");
		tick(8);
		assertTrue(MyData.bool_stop);
		// shua does not move during the 8 paused frames.
		assertEquals(shua, (int) get(game, "shua"));
		tap(495, 198);
		assertFalse(MyData.bool_stop);
		// The resume tap does not reach the hero as a press.
		assertFalse(hero().isEnter());
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		tick(1);
		assertTrue(MyData.bool_stop);
		// The back key pauses the game with game_index 0.
		assertEquals(0, MyGM.game_index);
		tick(8);
		tap(495, 198);
		tick(1);
		assertFalse(MyData.bool_stop);
		// Over all these frames shua grows by only 2, so the paused frames add nothing.
		assertEquals(shua + 2, (int) get(game, "shua"));
	}

	@Test
	public void musicAndSoundButtonsToggleAndAreSaved() {
		play(0);
		assertTrue(playing());
		// (30, 30) switches the music and (30, 100) the sound, and each switch is saved at once in
		// the game prefs.
		tap(30, 30);
		assertFalse(MyData.bool_music || prefs().getBoolean("music", true));
		assertFalse(playing());
		tap(30, 30);
		assertTrue(MyData.bool_music && prefs().getBoolean("music", false));
		assertTrue(playing());
		tap(30, 100);
		assertFalse(MyData.bool_sound || prefs().getBoolean("sound", true));
		tap(30, 100);
		assertTrue(MyData.bool_sound && prefs().getBoolean("sound", false));
	}

	private boolean playing() {
		// Reads the player field of MyData.bgmusic by reflection.
		MediaPlayer p = get(MyData.bgmusic, "player");
		assertNotNull("the track did not load", p);
		return p.isPlaying();
	}

	@Test
	public void sceneFromThePickerIsTheLevelBackground() {
		tap(400, 220);
		screen();
		// The press and the release at (750, 230) both fall in the picker's right arrow, which
		// starts a -40 slide. 15 frames cover the 600 px and raise BG_INDEX from 0 to 1.
		tap(750, 230);
		tick(15);
		assertEquals(1, MyData.BG_INDEX);
		tap(40, 25);
		assertEquals(MyCanvas.MENU, screen());
		play(0);
		int[] b2 = new int[1];
		// With index 1 the level's pixel at (400, 470) must match the same pixel of b2.jpg.
		new LImage("assets/game/b2.jpg").getRGB(b2, 0, 1, 400, 470, 1, 1);
		assertEquals(Integer.toHexString(b2[0]), Integer.toHexString(frame.getRGB(400, 470)));
	}

	@Test
	public void itemsAndTheYellowMonsterComeFromLevel3() {
		MyGame game = play(2);
		set(game, "shua", 319);
		// The frame after shua 319 adds an npc, and the newest one must be an Npc7.
		tick(1);
		assertTrue(npcs().get(npcs().size() - 1) instanceof Npc7);
		set(game, "shua", 469);
		tick(1);
		MyDaJ item = get(game, "daoju");
		assertNotNull(item);
		MyHero h = hero();
		// Puts the item's middle on the hero's middle, so the next frame takes it.
		item.setX(h.getFishx() - item.getW() / 2);
		item.setY(h.getFishy() - h.getFishh() / 2 - item.getH() / 2);
		tick(1);
		assertNull(get(game, "daoju"));
		int k = item.getDaoju_index();
		// Item kind 1 gives 100 points, kind 2 sets bei to 2 and kind 3 sets fishheroup to 6. The
		// other two values stay at their start.
		assertEquals(k == 1 ? 100 : 0, MyData.SCORE);
		assertEquals(k == 2 ? 2 : 1, (int) get(game, "bei"));
		assertEquals(k == 3 ? 6 : 0, MyData.fishheroup);
	}

	@Test
	public void monstersSpawnFromLevel12AndAreNeverEaten() {
		MyGame game = play(11);
		hero().setHeroID(2);
		List<MN> monsters = new ArrayList<>();
		// The frames after shua 261, 274 and 544 each add one monster, an npc with id above 2, in
		// the order Npc6, Npc7, Npc8.
		for (int s : new int[] { 262, 275, 545 }) {
			set(game, "shua", s - 1);
			tick(1);
			for (MN n : npcs()) {
				if (n.getNpcID() > 2 && !monsters.contains(n)) {
					monsters.add(n);
				}
			}
		}
		assertEquals(3, monsters.size());
		assertTrue(monsters.get(0) instanceof Npc6 && monsters.get(1) instanceof Npc7 && monsters.get(2) instanceof Npc8);
		for (MN m : monsters) {
			npcs().clear();
			// Each monster is placed alone at the mouth of the largest hero, which is not
			// invincible and fully opaque. It still costs a life and is not eaten.
			npcs().add(atMouth(m));
			hero().setHeroID(3);
			hero().setBoolwudi(false);
			hero().setAlp(255);
			MyData.LIFE = 3;
			tick(1);
			assertEquals(2, MyData.LIFE);
			assertSame(m, npcs().get(0));
			// Twenty frames pass before the next monster is tried.
			tick(20);
		}
	}
}

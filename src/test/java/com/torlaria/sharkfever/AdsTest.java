/*
 * Drives MyActivity under Robolectric with online parameters that give every network an id and
 * turn on break ads, the banner, the native ad and the store links. The tests check which ad each
 * pause, game over or level clear brings, the video offered on a third game over, the exit dialog
 * and the store links. A last test drops the parameters and checks that no ad appears. Dialogs are
 * counted against a baseline taken after launch, so only new ones count as ads.
 */
package com.torlaria.sharkfever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import ToMy.GG.MyGame;
import ZalleLia.Npc.Npc1;
import ZalleLia.Npc.Npc3;
import ZalleLia.Tool.MyData;
import ads.mediation.AdFacade;
import com.google.android.gms.ads.AdView;

/**
 * The ad networks as the game meets them, with online parameters that switch them all on.
 */
public class AdsTest extends GameCase {
	private int dialogs;

	@Override
	protected void start() {
		// The parameters are written before super.start() so that the activity reads them at
		// launch. ad_delay is 0 here, where resetAds leaves 30 * 1000.
		params("ad_ids={admob=BANNER}{admob_full=FULL}{fb_n=NATIVE}{chartboost=CB,SIG}{vungle=VIDEO}\n"
				+ "ngs_ctrl={exe=on}{admob=60}{chartboost=40}\nbanner_ctrl={exe=on}{admob=100}\nfb_native={exe=on}\n"
				+ "ad_ctrl={ad_delay=0}\ndev_ctrl={exe=on}{dev=com.example.puzzle,com.example.racing}\n"
				+ "dev_pro_ctrl={exe=on}{dev_pro=com.example.sharkpro}\n");
		super.start();
		// Dialogs shown during launch form the baseline that shown() compares against.
		dialogs = ShadowDialog.getShownDialogs().size();
	}

	@Test
	public void breaksShowAnInterstitialAndTheNativeAdInTurn() {
		MyGame game = play(0);
		View banner = banner();
		assertTrue(banner.isShown());
		// The banner's bottom edge lies on the window's bottom.
		assertEquals(controller.get().getWindow().getDecorView().getHeight(), banner.getBottom());
		List<String> seen = new ArrayList<>();
		// The breaks come from the pause button, then the back key, then two game overs and two
		// level clears, six in all.
		tap(30, 170);
		seen.add(shown());
		back();
		seen.add(shown());
		for (int i = 0; i < 2; i++) {
			MyData.LIFE = 1;
			atMouth(fish(new Npc3(), "fishl3", 0.7));
			tick(1);
			seen.add(shown());
		}
		for (int i = 0; i < 2; i++) {
			hero().setHeroID(3);
			set(game, "eat_fish_count", (int) get(game, "shuliang") - 1);
			atMouth(fish(new Npc1(), "fishl1", 1.0));
			for (int t = 0; t < 600 && !MyData.bool_stop; t++) {
				tick(1);
			}
			seen.add(shown());
		}
		// This expected order is what these six breaks give, and it is not a strict alternation.
		assertEquals(Arrays.asList("interstitial", "native", "native", "interstitial", "interstitial", "native"), seen);
		assertTrue(banner.isShown());
	}

	@Test
	public void aNewActivityShowsTheNativeAdInItsOwnWindow() {
		// The relaunch skips launch(), so the static ad state built by the first activity carries
		// into the second.
		controller.stop().destroy();
		start();
		MyData.index = 1;
		play(0);
		tap(30, 170);
		tick(8);
		// The native ad's title is looked up among the new activity's views and must show some
		// text.
		TextView title = controller.get().findViewById(R.id.nativeAdTitle);
		assertTrue(title != null && title.isShown() && title.getText().length() > 0);
	}

	/** Lets the break's panel settle, names the ad it brought, then closes the ad and plays on. */
	private String shown() {
		assertTrue(MyData.bool_stop);
		tick(8);
		View nativeAd = controller.get().findViewById(R.id.nativeAdTitle);
		// A native ad counts only while its title shows and the banner is hidden.
		String ad = nativeAd != null && nativeAd.isShown() && !banner().isShown() ? "native" : "none";
		// Any dialog beyond the counted ones belongs to this break. It counts as an interstitial
		// only if some text in it says so, and it is closed before play resumes.
		if (ShadowDialog.getShownDialogs().size() > dialogs) {
			dialogs = ShadowDialog.getShownDialogs().size();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			ad = views(d.getWindow().getDecorView(), v -> v instanceof TextView
					&& ((TextView) v).getText().toString().contains("interstitial")).isEmpty() ? "other dialog" : "interstitial";
			d.dismiss();
			idle();
		}
		// The play button sits at y 348 on the gamemenu_index1 panel and at 198 on any other
		// panel.
		tap(495, MyData.gamemenu_index == MyData.gamemenu_index1 ? 348 : 198);
		assertFalse(MyData.bool_stop);
		assertFalse(nativeAd != null && nativeAd.isShown());
		// Sixty frames pass before the next break is set up.
		tick(60);
		return ad;
	}

	private View banner() {
		// Throws if the window holds no AdView.
		return views(controller.get().getWindow().getDecorView(), v -> v instanceof AdView).get(0);
	}

	@Test
	public void thirdGameOverOnALevelOffersAVideoThatGivesALifeBack() {
		MyGame game = play(0);
		for (int i = 0; i < 3; i++) {
			MyData.LIFE = 1;
			atMouth(fish(new Npc3(), "fishl3", 0.7));
			tick(1);
			// The first two game overs pause the game and are retried from the panel.
			if (i < 2) {
				assertTrue(MyData.bool_stop);
				tick(8);
				tap(495, MyData.gamemenu_index == MyData.gamemenu_index1 ? 348 : 198);
				tick(60);
			}
		}
		// The third game over on the level does not pause; it raises boolshipin instead.
		assertFalse(MyData.bool_stop);
		assertTrue(MyData.boolshipin);
		tick(12);
		// Accepting the offer opens the video dialog. The life comes back only once that dialog is
		// dismissed.
		tap(400, 298);
		Dialog video = ShadowDialog.getLatestDialog();
		assertTrue(video.isShowing());
		assertEquals(0, MyData.LIFE);
		video.dismiss();
		idle();
		assertEquals(1, MyData.LIFE);
		assertNull(get(game, "mshipin"));
		tick(5);
		assertFalse(MyData.bool_stop);
	}

	@Test
	public void backOnTheMenuAsksToLeaveAndYesEndsTheApp() {
		back();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// The exit dialog shows no button with the more drawable.
		assertNull(button(exit, R.drawable.torlaria_btns_more));
		button(exit, R.drawable.torlaria_btns_cancel).performClick();
		assertFalse(exit.isShowing());
		assertEquals(MyCanvas.MENU, MyData.MENU_INDEX);
		back();
		exit = ShadowDialog.getLatestDialog();
		// Yes both finishes the activity and kills the process.
		button(exit, R.drawable.torlaria_btns_yes).performClick();
		assertTrue(controller.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void storePagesOpenForTheConfiguredPackagesNotInstalled() {
		MyActivity a = controller.get();
		// Of the two configured packages only puzzle is installed, so the store opens for racing.
		install("com.example.puzzle");
		assertTrue(AdFacade.checkDevControl(a));
		AdFacade.openStore(a);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.racing", opened());
		assertTrue(AdFacade.checkProControl(a));
		AdFacade.openProStore(a);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.sharkpro", opened());
		install("com.example.racing");
		install("com.example.sharkpro");
		// With every configured package installed, both checks fail and neither open call starts
		// an activity.
		assertFalse(AdFacade.checkDevControl(a) || AdFacade.checkProControl(a));
		AdFacade.openStore(a);
		AdFacade.openProStore(a);
		assertNull(opened());
	}

	@Test
	public void withoutOnlineParametersTheGamePlaysWithNoAd() {
		controller.stop().destroy();
		// resetAds clears the statics and super.start() skips this class's parameters, so the game
		// starts with none.
		resetAds();
		super.start();
		dialogs = ShadowDialog.getShownDialogs().size();
		play(0);
		tap(30, 170);
		tick(8);
		tap(495, 198);
		MyData.LIFE = 1;
		atMouth(fish(new Npc3(), "fishl3", 0.7));
		tick(9);
		assertTrue(MyData.bool_stop);
		// Neither the pause nor the game over adds a dialog, a banner or a native ad.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertTrue(views(controller.get().getWindow().getDecorView(), v -> v instanceof AdView).isEmpty());
		assertNull(controller.get().findViewById(R.id.nativeAdTitle));
		// The panel stays of the gamemenu_index2 kind that launch() sets.
		assertEquals(MyData.gamemenu_index2, MyData.gamemenu_index);
	}
}

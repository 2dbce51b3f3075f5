package com.torlaria.sharkfever;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import ToMy.GG.MyGame;
import ToMy.GG.MyHero;
import ZalleLia.Npc.MN;
import ZalleLia.Tool.MyData;
import ads.mediation.AdConfig;
import ads.mediation.AdRegistry;
import ads.mediation.GameConfig;
import ads.mediation.NativeAdManager;
import loon.core.graphics.opengl.GLEx;
import loon.core.graphics.opengl.LTexture;
import loon.core.input.LTouch;
import loon.core.timer.LTimerContext;

/**
 * Launches MyActivity as the player does, then pauses it at the main menu: that joins the engine's
 * frame thread, so each test steps the screen itself on the main thread, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameCase {
	protected ActivityController<MyActivity> controller;
	protected final BufferedImage frame = new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB);
	protected final GLEx g = new GLEx(frame);

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Static state as a new process has it: the sandbox keeps statics from test to test.
		MyData.play_guanka = MyData.BG_INDEX = MyData.SCORE = MyData.index = MyData.winindex = 0;
		MyData.overindex = MyData.shipinindex = MyData.shipin_guanka = MyData.fishheroup = 0;
		MyData.LIFE = 3;
		MyData.gamemenu_index = MyData.gamemenu_index2;
		MyData.bool_stop = MyData.boolrate = MyData.boolshipin = MyData.boolxianshi = false;
		MyData.bgmusic = null;
		resetAds();
		start();
	}

	/** The ad library's static state as a new process has it, with no online parameters. */
	protected static void resetAds() {
		System.clearProperty("umeng.config");
		AdConfig.admobId = AdConfig.admobFullId = AdConfig.vungleId = AdConfig.unityId = null;
		AdConfig.launchId = AdConfig.exitId = AdConfig.gameListUrl = null;
		AdConfig.chartboostIds = null;
		AdConfig.tags = null;
		AdConfig.adSources = null;
		AdConfig.exeEnabled = AdConfig.selfEnabled = false;
		AdConfig.adDelay = 30 * 1000;
		AdRegistry.bannerType = null;
		AdRegistry.lastShowTime = 0;
		set(GameConfig.class, "config", null);
		for (String f : new String[] { "nativePlacementId", "nativeContainer", "adView", "adsManager" }) {
			set(NativeAdManager.class, f, null);
		}
		set(NativeAdManager.class, "nativeLoaded", false);
		set(NativeAdManager.class, "loadingAds", false);
		set(NativeAdManager.class, "choicesAdded", false);
		set(NativeAdManager.class, "remainingAds", 5);
	}

	protected void start() {
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		controller.pause();
		MyData.boolhome = false;
	}

	@After
	public void close() {
		controller.stop().destroy();
		System.clearProperty("umeng.config");
	}

	/** Online parameters (properties lines) for the Umeng stand-in, read from now on. */
	protected static void params(String lines) {
		try {
			File f = File.createTempFile("umeng", ".properties");
			f.deleteOnExit();
			Files.writeString(f.toPath(), lines);
			System.setProperty("umeng.config", f.getPath());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The back key, seen by the engine on the next frame. */
	protected void back() {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		tick(1);
	}

	protected void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(controller.get().getPackageManager()).installPackage(info);
	}

	/** The link of the next activity the app started, or null. */
	protected String opened() {
		idle();
		Intent intent = shadowOf(controller.get().getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	/** The views under root that pass the test, in layout order. */
	protected static List<View> views(View root, Predicate<View> test) {
		List<View> out = new ArrayList<>();
		if (test.test(root)) {
			out.add(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			out.addAll(views(((ViewGroup) root).getChildAt(i), test));
		}
		return out;
	}

	/** The button of the dialog that shows the drawable, or null. */
	protected static View button(Dialog d, int drawable) {
		List<View> found = views(d.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
				&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable);
		return found.isEmpty() ? null : found.get(0);
	}

	protected SharedPreferences prefs() {
		return controller.get().getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tap(int x, int y) {
		MyCanvas.mc.touchDown(new LTouch(x, y));
		MyCanvas.mc.touchUp(new LTouch(x, y));
		idle();
	}

	/** One engine frame, which makes a pending screen change; returns the screen shown. */
	protected int screen() {
		MyCanvas.mc.draw(g);
		idle();
		return MyData.MENU_INDEX;
	}

	/** n frames of the current screen, without the frame pacing and with its errors thrown. */
	protected void tick(int n) {
		for (int i = 0; i < n; i++) {
			MyCanvas.mc.alter(new LTimerContext());
			MyGameMain gm = get(MyCanvas.class, "gm");
			gm.logic();
			gm.paint(g);
			idle();
		}
	}

	/** From the main menu through level select into level i (0 based), loaded and running. */
	protected MyGame play(int i) {
		MyData.this_guanka = Math.max(MyData.this_guanka, i);
		tap(400, 150);
		screen();
		tap(128 + 136 * (i % 5), 133 + 96 * (i / 5));
		screen();
		tick(60);
		return get(MyCanvas.class, "gm");
	}

	protected MyHero hero() {
		return get(get(MyCanvas.class, "gm"), "myfishhero");
	}

	protected Vector<MN> npcs() {
		return get(get(MyCanvas.class, "gm"), "vnpc");
	}

	/** A fish drawn with the game's own frames, added to the level. */
	protected MN fish(MN n, String frames, double bili) {
		LTexture[] t = get(get(MyCanvas.class, "gm"), frames);
		n.init(t, t, t, t, bili);
		npcs().add(n);
		return n;
	}

	/** Moves n so that its middle lies on the middle of the hero's front half. */
	protected MN atMouth(MN n) {
		MyHero h = hero();
		n.setX(h.getFishx() + (h.isBoolleft() ? -1 : 1) * h.getFishw() / 4 - n.getW() / 2);
		n.setY(h.getFishy() - h.getFishh() / 2 - n.getH() / 2);
		return n;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		try {
			return (T) field(o, name).get(o instanceof Class ? null : o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object o, String name, Object v) {
		try {
			field(o, name).set(o instanceof Class ? null : o, v);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) throws NoSuchFieldException {
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		while (c.getSuperclass() != null && Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
			c = c.getSuperclass();
		}
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}

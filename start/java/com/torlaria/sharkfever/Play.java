/*
 * Runs a script of player input against the game and prints what each step changed. main passes
 * the script path through a system property and runs Session under JUnit, with the process exit
 * status showing success. Session launches the activity, reads the script one step per line, sends
 * each step as touches, keys or lifecycle calls, and waits for engine frames. After each step,
 * report() prints the game state and only the new dialogs, toasts, intents and endings since the
 * last report; seen and toasts hold that state between steps.
 */
package com.torlaria.sharkfever;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import ZalleLia.Tool.MyData;

/**
 * The start: launches MyActivity under Robolectric on an 800x480 landscape screen and plays a
 * script of player input, one step a line (see README). Run: mvn -q test-compile exec:exec
 * -Dscript=FILE [-Dconfig=ONLINE_CONFIG.properties].
 */
public class Play {
	/**
	 * Indexed by MyData.MENU_INDEX; report shows "?" for 0 or any index outside the array.
	 */
	static final String[] SCREENS = {"?", "menu", "select", "scenes", "about", "game", "instructions", "exit"};

	public static void main(String[] args) {
		// JUnit builds Session itself, so the path reaches it through this property rather than
		// through arguments.
		System.setProperty("play.script", args[0]);
		Result r = new JUnitCore().run(Session.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public static class Session {
		private ActivityController<MyActivity> controller;
		private MyActivity activity;
		private final List<Dialog> seen = new ArrayList<>();
		private int toasts;

		@Test
		public void play() throws Exception {
			// Every media source gets a 200 ms duration and no preparation delay, so players can
			// prepare without real audio.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
			controller = Robolectric.buildActivity(MyActivity.class).setup();
			activity = controller.get();
			frames(3);
			report("start");
			for (String line : Files.readAllLines(new File(System.getProperty("play.script")).toPath())) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] w = line.split("\\s+");
				switch (w[0]) {
				// Press and release are separated by frames, so the engine sees each one on a
				// frame of its own.
				case "tap":
					touch(MotionEvent.ACTION_DOWN, w);
					frames(2);
					touch(MotionEvent.ACTION_UP, w);
					frames(3);
					break;
				case "press":
					touch(MotionEvent.ACTION_DOWN, w);
					frames(2);
					break;
				case "drag":
					touch(MotionEvent.ACTION_MOVE, w);
					frames(2);
					break;
				case "release":
					touch(MotionEvent.ACTION_UP, w);
					frames(3);
					break;
				case "wait":
					frames(Integer.parseInt(w[1]));
					break;
				case "back":
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					frames(3);
					break;
				case "background":
					// Waits only for the looper, not for frames.
					controller.pause().stop();
					idle();
					break;
				case "foreground":
					controller.restart().resume();
					frames(3);
					break;
				case "save":
					File f = new File(w[1]);
					ImageIO.write(activity.snapshot(), "png", f);
					System.out.println("  saved " + f.getAbsolutePath());
					break;
				case "dialog":
					// The text after "dialog " (7 characters) is the control's number or part of
					// its name.
					clickInDialog(line.substring(7).trim());
					frames(2);
					break;
				// An unknown step fails the run; main prints the trace and exits with 1.
				default:
					throw new IllegalArgumentException("unknown step: " + line);
				}
				report(line);
			}
		}

		private void touch(int action, String[] w) {
			View v = activity.getGameView();
			// Scales script coordinates from 800x480 to the view's size, e.g. a 1600x960 view
			// turns 400 240 into 800 480; before layout, when a size is 0, the factor is 1.
			float sx = v.getWidth() > 0 ? v.getWidth() / 800f : 1;
			float sy = v.getHeight() > 0 ? v.getHeight() / 480f : 1;
			long now = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(now, now, action, Integer.parseInt(w[1]) * sx, Integer.parseInt(w[2]) * sy, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}

		/** Waits until the engine has drawn n more frames, running the main looper meanwhile. */
		private void frames(int n) throws InterruptedException {
			// Stops after 20 s or once the activity is finishing, so a stalled engine cannot hang
			// the run.
			long target = activity.getFrameCount() + n;
			long end = System.currentTimeMillis() + 20000;
			while (activity.getFrameCount() < target && System.currentTimeMillis() < end && !activity.isFinishing()) {
				idle();
				Thread.sleep(5);
			}
			// The looper is idled once more even when the target frame was already reached.
			idle();
		}

		private void idle() {
			shadowOf(Looper.getMainLooper()).idle();
		}

		/** Clicks a control of the showing dialog, by its number in the report or its name. */
		private void clickInDialog(String word) {
			Dialog d = ShadowDialog.getLatestDialog();
			List<View> controls = new ArrayList<>();
			if (d != null) {
				controls(d.getWindow().getDecorView(), controls);
			}
			for (int i = 0; i < controls.size(); i++) {
				// Numbers are 1-based and follow the same tree walk as report(), so they match the
				// last printed list as long as the dialog is unchanged.
				if (word.equals("" + (i + 1)) || name(controls.get(i)).contains(word)) {
					controls.get(i).performClick();
					idle();
					return;
				}
			}
			throw new IllegalStateException("no \"" + word + "\" in the dialog");
		}

		/**
		 * Depth-first; a view that is not visible hides its whole subtree. A view counts as a
		 * control when it is clickable or shows non-empty text.
		 */
		private void controls(View v, List<View> out) {
			if (v.getVisibility() != View.VISIBLE) {
				return;
			}
			if (v.isClickable() || (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
				out.add(v);
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					controls(((ViewGroup) v).getChildAt(i), out);
				}
			}
		}

		/** A control's text, else the name of the picture it shows, else its id. */
		private String name(View v) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				return "\"" + ((TextView) v).getText() + "\"";
			}
			android.graphics.drawable.Drawable p = v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() : v.getBackground();
			// Uses the resource the picture was created from, else the view's id, and falls back
			// to the class name when neither gives an id or the lookup throws.
			int id = p == null ? 0 : shadowOf(p).getCreatedFromResId();
			if (id == 0) {
				id = v.getId();
			}
			try {
				return id > 0 ? activity.getResources().getResourceEntryName(id) : v.getClass().getSimpleName();
			} catch (RuntimeException e) {
				return v.getClass().getSimpleName();
			}
		}

		/**
		 * Prints one line per step: the step padded to 28 characters, the screen, the level
		 * (play_guanka + 1), score, lives, and "paused" only on the game screen.
		 */
		private void report(String step) {
			int i = MyData.MENU_INDEX;
			System.out.printf("> %-28s screen=%s level=%d score=%d lives=%d%s%n", step,
					i > 0 && i < SCREENS.length ? SCREENS[i] : "?", MyData.play_guanka + 1, MyData.SCORE, MyData.LIFE,
					MyData.bool_stop && i == 5 ? " paused" : "");
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// A dialog is listed when it first shows and reported closed once it is no longer
				// showing.
				if (d.isShowing() && !seen.contains(d)) {
					seen.add(d);
					List<View> controls = new ArrayList<>();
					controls(d.getWindow().getDecorView(), controls);
					StringBuilder s = new StringBuilder();
					for (int k = 0; k < controls.size(); k++) {
						s.append("  ").append(k + 1).append(':').append(name(controls.get(k)));
					}
					System.out.println("  dialog " + d.getClass().getSimpleName() + s);
				} else if (!d.isShowing() && seen.remove(d)) {
					System.out.println("  dialog closed " + d.getClass().getSimpleName());
				}
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
			}
			Intent intent;
			// Each started intent is taken off the queue, so it is printed only once.
			while ((intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
				System.out.println("  intent " + intent.getAction() + " " + intent.getData());
			}
			if (activity.isFinishing()) {
				System.out.println("  activity finished");
			}
			if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
				System.out.println("  process killed");
			}
		}
	}
}

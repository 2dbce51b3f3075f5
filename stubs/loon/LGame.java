// Stand-in for the loon engine's Android host: runs one Screen on a frame thread into an off-screen
// image.
package loon;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import loon.core.LSystem;
import loon.core.graphics.Screen;
import loon.core.graphics.opengl.GLEx;
import loon.core.input.LInputFactory;
import loon.core.input.LTouch;
import loon.core.timer.LTimerContext;

/**
 * While resumed, a frame thread delivers queued touches, then calls alter and draw on the screen;
 * each finished frame is copied to a front image that snapshot() reads.
 */
public abstract class LGame extends Activity {
	private LSetting setting;
	private Screen screen;
	private GLEx glex;
	private int[] backPx, frontPx;
	private View view;
	private final ConcurrentLinkedQueue<float[]> touches = new ConcurrentLinkedQueue<float[]>();
	private volatile boolean running;
	private volatile long frames;
	private Thread thread;

	/** Called from onCreate once the game view is set: the place to register the screen. */
	public abstract void onMain();

	public abstract void onGameResumed();

	public abstract void onGamePaused();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LSystem.screenActivity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int a = e.getActionMasked();
				if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE || a == MotionEvent.ACTION_UP) {
					// View pixels to game units; an unmeasured view passes them unscaled.
					float sx = setting != null && getWidth() > 0 ? setting.width / (float) getWidth() : 1f;
					float sy = setting != null && getHeight() > 0 ? setting.height / (float) getHeight() : 1f;
					touches.add(new float[] { a, e.getX() * sx, e.getY() * sy });
				}
				return true;
			}
		};
		setContentView(view);
		onMain();
	}

	/** Sizes the frame to the setting and creates the screen by its no-argument constructor. */
	public void register(LSetting s, Class<? extends Screen> screenClass) {
		setting = s;
		if (s.landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		BufferedImage back = new BufferedImage(s.width, s.height, BufferedImage.TYPE_INT_RGB);
		backPx = ((DataBufferInt) back.getRaster().getDataBuffer()).getData();
		frontPx = new int[backPx.length];
		glex = new GLEx(back);
		try {
			screen = screenClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot create " + screenClass.getName(), e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResumed();
		if (screen != null && thread == null) {
			running = true;
			thread = new Thread(this::frames, "loon-frames");
			thread.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			thread = null;
		}
		onGamePaused();
	}

	/** The back key, while LSystem.isBackLocked, is kept for LInputFactory.Key.isKeyPressed(4). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && LSystem.isBackLocked) {
			if (event.getRepeatCount() == 0) {
				LInputFactory.Key.press(keyCode);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void frames() {
		LTimerContext timer = new LTimerContext();
		long last = System.currentTimeMillis();
		while (running) {
			try {
				for (float[] t; (t = touches.poll()) != null;) {
					LTouch e = new LTouch(t[1], t[2]);
					if (t[0] == MotionEvent.ACTION_DOWN) {
						screen.touchDown(e);
					} else if (t[0] == MotionEvent.ACTION_MOVE) {
						screen.touchMove(e);
					} else {
						screen.touchUp(e);
					}
				}
				long now = System.currentTimeMillis();
				timer.timeSinceLastUpdate = now - last;
				last = now;
				screen.alter(timer);
				Arrays.fill(backPx, 0);
				screen.draw(glex);
				synchronized (frontPx) {
					System.arraycopy(backPx, 0, frontPx, 0, backPx.length);
				}
				frames++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Frames drawn so far. */
	public long getFrameCount() {
		return frames;
	}

	/** A copy of the last finished frame. */
	public BufferedImage snapshot() {
		BufferedImage img = new BufferedImage(setting.width, setting.height, BufferedImage.TYPE_INT_RGB);
		synchronized (frontPx) {
			img.setRGB(0, 0, setting.width, setting.height, frontPx, 0, setting.width);
		}
		return img;
	}

	/** The full-screen view that takes touches. */
	public View getGameView() {
		return view;
	}
}

// Stand-in for the loon engine's LSystem: the running host, the back-key lock and UI-thread
// posting.
package loon.core;

import android.os.Handler;
import android.os.Looper;

import loon.LGame;

public final class LSystem {
	/** While true the back key goes to LInputFactory.Key instead of the activity. */
	public static volatile boolean isBackLocked;
	/** The running host; its assets back LImage and LTexture paths. */
	public static volatile LGame screenActivity;

	private LSystem() {}

	public static void runOnUiThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

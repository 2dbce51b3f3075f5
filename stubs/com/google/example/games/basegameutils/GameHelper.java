// Stand-in for the Google Play Games sign-in helper: there is no such service here, so sign-in
// always fails.
package com.google.example.games.basegameutils;

import android.app.Activity;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;

	/** Keeps the listener and reports that sign-in is unavailable. */
	public void setup(GameHelperListener listener) {
		this.listener = listener;
		listener.onSignInFailed();
	}

	/** Each start tries to sign in, which fails. */
	public void onStart(Activity activity) {
		if (listener != null) {
			listener.onSignInFailed();
		}
	}

	public void onStop() {
	}
}

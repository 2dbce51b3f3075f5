// Stand-in for Umeng's analytics agent: events and the kill-process notice are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", "event " + event);
	}

	public static void onKillProcess(Context context) {
		Log.i("MobclickAgent", "kill process");
	}
}

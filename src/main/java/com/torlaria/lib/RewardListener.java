package com.torlaria.lib;

import android.content.Context;

/**
 * Told when a rewarded video has been watched to the end.
 */
public interface RewardListener {
	void reward(Context context);
}

// Stand-in for the Chartboost SDK's CBLogging: only the level the library sets.
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level {
		ALL
	}
}

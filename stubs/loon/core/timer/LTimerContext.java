// Stand-in for the loon engine's LTimerContext: the time handed to Screen.alter.
package loon.core.timer;

public class LTimerContext {
	/** Milliseconds since the previous frame. */
	public long timeSinceLastUpdate;
}

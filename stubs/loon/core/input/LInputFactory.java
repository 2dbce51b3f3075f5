// Stand-in for the loon engine's LInputFactory: key presses the host records for the frame thread.
package loon.core.input;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LInputFactory {
	public static class Key {
		private static final ConcurrentLinkedQueue<Integer> pressed = new ConcurrentLinkedQueue<Integer>();

		/** Records one press of an Android key code. */
		public static void press(int keyCode) {
			pressed.add(keyCode);
		}

		/** True once per recorded press of keyCode; the press is consumed. */
		public static boolean isKeyPressed(int keyCode) {
			return pressed.remove(keyCode);
		}
	}
}

// Stand-in for the loon engine's LTransition: a screen-change effect; the host draws none.
package loon.core.input;

public class LTransition {
	public static LTransition newEmpty() {
		return new LTransition();
	}
}

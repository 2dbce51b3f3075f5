// Stand-in for the loon engine's LTouch: one touch point in game (LSetting) units.
package loon.core.input;

public class LTouch {
	private final float x, y;

	public LTouch(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}

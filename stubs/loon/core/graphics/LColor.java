// Stand-in for the loon engine's LColor: an RGBA tint, components 0..1.
package loon.core.graphics;

public class LColor {
	public static final LColor black = new LColor(0f, 0f, 0f);
	public static final LColor gray = new LColor(0.5f, 0.5f, 0.5f);
	public static final LColor lightGray = new LColor(0.75f, 0.75f, 0.75f);

	public final float r, g, b, a;

	private LColor(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = 1f;
	}
}

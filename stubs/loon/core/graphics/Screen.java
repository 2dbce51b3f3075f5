// Stand-in for the loon engine's Screen: what the host runs each frame and sends touches to.
package loon.core.graphics;

import loon.core.graphics.opengl.GLEx;
import loon.core.input.LTouch;
import loon.core.input.LTransition;
import loon.core.timer.LTimerContext;

public abstract class Screen {
	public abstract void alter(LTimerContext timer);

	public abstract void draw(GLEx g);

	public abstract LTransition onTransition();

	public abstract void touchDown(LTouch e);

	public abstract void touchMove(LTouch e);

	public abstract void touchUp(LTouch e);

	/** Never sent by this host: moves go to touchMove. */
	public abstract void touchDrag(LTouch e);
}

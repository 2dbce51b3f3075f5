// Stand-in for the loon engine's Matrix: a 2D affine transform for GLEx.setMatrixMode.
package loon.core.geom;

import java.awt.geom.AffineTransform;

public class Matrix {
	private final AffineTransform t = new AffineTransform();

	/** Becomes a pure translation. */
	public void translation(float x, float y) {
		t.setToTranslation(x, y);
	}

	/** Becomes a pure scale about the origin; scale(1, 1) is the identity. */
	public void scale(float sx, float sy) {
		t.setToScale(sx, sy);
	}

	/** Appends m: points are mapped by this matrix, then by m. */
	public void add(Matrix m) {
		t.preConcatenate(m.t);
	}

	public AffineTransform toAffineTransform() {
		return new AffineTransform(t);
	}
}

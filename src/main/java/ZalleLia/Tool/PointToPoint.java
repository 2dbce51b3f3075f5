/*
 * Rasterises the segment between two points into integer points held in the static arrays Kx and
 * Ky. setPoint fills them, and getKx and getKy return those arrays until the next setPoint
 * replaces them. Each branch lists the points from (x,y) toward (x1,y1) and steps one unit at a
 * time along the axis with the larger span.
 */
package ZalleLia.Tool;

public class PointToPoint {
	private static int Kx[];
	private static int Ky[];
	private static boolean boolvertical = false;

	/**
	 * Sets boolvertical as a side result: it is true for a vertical segment, where 0 is returned as
	 * the slope, so boolvertical must be read right after this call.
	 */
	private static float getK(int x, int y, int x1, int y1) {
		float f;
		if (x1 - x == 0) {
			boolvertical = true;
			f = 0;
		} else {
			boolvertical = false;
			f = ((float) (y1) - y) / (x1 - x);
		}
		return f;
	}

	/**
	 * Intercept b of y = kx + b through (x,y).
	 */
	private static float getB(int x, int y, float k) {
		return y - x * k;
	}

	public static void setPoint(int x, int y, int x1, int y1) {
		float k = getK(x, y, x1, y1);
		// Vertical example: (5,2) to (5,5) gives Kx = {5,5,5,5} and Ky = {2,3,4,5}.
		if (boolvertical) {
			if (y1 > y) {
				Kx = new int[y1 - y + 1];
				Ky = new int[y1 - y + 1];
				for (int i = 0; i <= y1 - y; i++) {
					Kx[i] = x;
					Ky[i] = y + i;
				}
			} else {
				Kx = new int[y - y1 + 1];
				Ky = new int[y - y1 + 1];
				for (int i = 0; i <= y - y1; i++) {
					Kx[i] = x;
					Ky[i] = y - i;
				}
			}
		} else {
			float b = getB(x, y, k);
			// A slope above 1 steps once per row: (0,0) to (2,6) has k=3, b=0 and seven points,
			// the middle one being (1,3).
			if (k > 1) {
				if (y < y1) {
					Kx = new int[y1 - y + 1];
					Ky = new int[y1 - y + 1];
					for (int i = 0; i <= y1 - y; i++) {
						Kx[i] = (int) (i / k + x);
						Ky[i] = (int) ((x + i / k) * k + b);
					}
				} else if (y > y1) {
					Kx = new int[y - y1 + 1];
					Ky = new int[y - y1 + 1];
					for (int i = 0; i <= y - y1; i++) {
						Kx[y - y1 - i] = (int) (i / k + x1);
						Ky[y - y1 - i] = (int) ((x1 + i / k) * k + b);
					}
				} else {
					Kx = new int[y - y1 + 1];
					Ky = new int[y - y1 + 1];
					for (int i = y - y1; i >= 0; i--) {
						Kx[i] = (int) (i / k + x1);
						Ky[i] = (int) ((x1 + i / k) * k + b);
					}
				}
			} else {
				if (x <= x1) {
					int z;
					if (y - y1 > x1 - x) {
						z = y - y1;
					} else {
						z = x1 - x;
					}
						Kx = new int[z + 1];
						Ky = new int[z + 1];
						// A gentle slope steps once per column: (0,0) to (4,2) gives Kx =
						// {0,1,2,3,4} and Ky = {0,0,1,1,2}, because the casts truncate.
						for (int i = 0; i <= z; i++) {
							if (y - y1 > x1 - x) {
								Kx[i] = (int) (i / -k + x);
								Ky[i] = (int) ((x + i / -k) * k + b);
							} else {
								Kx[i] = i + x;
								Ky[i] = (int) ((x + i) * k + b);
							}
						}
				} else {
					int z;
					if (x - x1 < y1 - y) {
						z = y1 - y;
					} else {
						z = x - x1;
					}
						Kx = new int[z + 1];
						Ky = new int[z + 1];
						// Writing index z-i while i counts down puts (x,y) first even though x1 is
						// the smaller x.
						for (int i = z; i >= 0; i--) {
							if (x - x1 < y1 - y) {
								Kx[z-i] = (int) (i / -k + x1);
								Ky[z-i] = (int) ((x1 + i / -k) * k + b);
							} else {
								Kx[z-i] = i + x1;
								Ky[z-i] = (int) ((x1 + i) * k + b);
							}
						}
				}
			}
		}
	}

	public static int[] getKx() {
		return Kx;
	}

	public static int[] getKy() {
		return Ky;
	}

}

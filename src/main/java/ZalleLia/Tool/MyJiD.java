/*
 * Finds the angle in whole degrees from a source point to a target by trial, with 0 degrees along
 * +y and 90 along +x, because x uses sin and y uses cos.
 */
package ZalleLia.Tool;

public class MyJiD {
	/*
	 * 参数 1 源X坐标参数 2 源Y坐标 参数 3 目标点X坐标 参数 4 目标点Y坐标
	 */
	public static int getJiaoDu(int x1, int y1, int x2, int y2) {
		int jiaodu = 0;
		double d1 = Math.max(y1, y2) - Math.min(y1, y2);
		double d2 = Math.max(x1, x2) - Math.min(x1, x2);
		double d = Math.sqrt(d1 * d1 + d2 * d2);
		// The tolerance is one hundredth of the distance. For (0,0) to (10,10), d is about 14.14,
		// and at 45 degrees both coordinates land on 10, so 45 is returned.
		double chazhi = d / 100;
		/*
		 * 1 2 3 4 四个象限
		 */
		/*
		 * 计算度数间隔为1的
		 */
		if (x2 >= x1 && y2 >= y1) {
			while (!(x1 + Math.sin(Math.PI / 180 * jiaodu) * d >= x2 - chazhi
					&& x1 + Math.sin(Math.PI / 180 * jiaodu) * d <= x2 + chazhi
					&& y1 + Math.cos(Math.PI / 180 * jiaodu) * d >= y2 - chazhi && y1
					+ Math.cos(Math.PI / 180 * jiaodu) * d <= y2 + chazhi)) {
				// Steps one degree at a time through the quadrant and stops past its end,
				// returning 91 here if nothing matched.
				if (++jiaodu > 90)
					break;
			}
		} else if (x2 > x1 && y2 < y1) {
			jiaodu = 90;
			while (!(x1 + Math.sin(Math.PI / 180 * jiaodu) * d >= x2 - chazhi
					&& x1 + Math.sin(Math.PI / 180 * jiaodu) * d <= x2 + chazhi
					&& y1 + Math.cos(Math.PI / 180 * jiaodu) * d >= y2 - chazhi && y1
					+ Math.cos(Math.PI / 180 * jiaodu) * d <= y2 + chazhi)) {
				if (++jiaodu > 180)
					break;
			}
		} else if (x2 < x1 && y2 < y1) {
			jiaodu = 180;
			while (!(x1 + Math.sin(Math.PI / 180 * jiaodu) * d >= x2 - chazhi
					&& x1 + Math.sin(Math.PI / 180 * jiaodu) * d <= x2 + chazhi
					&& y1 + Math.cos(Math.PI / 180 * jiaodu) * d >= y2 - chazhi && y1
					+ Math.cos(Math.PI / 180 * jiaodu) * d <= y2 + chazhi)) {
				if (++jiaodu > 270)
					break;
			}
		} else if (x2 < x1 && y2 > y1) {
			jiaodu = 270;
			while (!(x1 + Math.sin(Math.PI / 180 * jiaodu) * d >= x2 - chazhi
					&& x1 + Math.sin(Math.PI / 180 * jiaodu) * d <= x2 + chazhi
					&& y1 + Math.cos(Math.PI / 180 * jiaodu) * d >= y2 - chazhi && y1
					+ Math.cos(Math.PI / 180 * jiaodu) * d <= y2 + chazhi)) {
				if (++jiaodu > 360)
					break;
			}
		}
		return jiaodu;
	}
}

package ads.mediation;

import java.util.Random;

public class RandomUtils {
	private static final Random random = new Random();

	/**
	 * A number in 0..n-1; 0 when n is not positive.
	 */
	public static int randomBelow(int n) {
		return n > 0 ? random.nextInt(n) : 0;
	}
}

// Stand-in for the loon engine's LSetting: the game's logical screen size and orientation.
package loon;

public class LSetting {
	public int width = 800;
	public int height = 480;
	public boolean landscape;
}

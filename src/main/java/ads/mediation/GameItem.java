package ads.mediation;

/**
 * An image of the games list to cache.
 */
public class GameItem {
	public String imageUrl;
}

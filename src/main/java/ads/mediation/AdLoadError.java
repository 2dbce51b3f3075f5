package ads.mediation;

/**
 * Why a load failed: the network's message, which may be null, and its error code.
 */
public class AdLoadError {
	public final String message;
	public final int code;

	public AdLoadError(String message, int code) {
		this.message = message;
		this.code = code;
	}
}

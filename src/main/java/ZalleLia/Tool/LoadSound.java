package ZalleLia.Tool;

/**
 * Preloads the sound effects so their first play is not delayed.
 */
public class LoadSound {
	/** Every path that MyALUTIL.StartSound is called with. */
	private static final String[] EFFECTS = { "sound/start.ogg", "sound/enter.ogg",
			"sound/eat.ogg", "sound/die.ogg", "sound/hitme.ogg", "sound/daoju.ogg",
			"sound/levelup.ogg", "sound/win.ogg", "sound/over.ogg", "sound/liushui.mp3" };

	public static void load() {
		for (String name : EFFECTS) {
			MyData.SoundPool.load(name);
		}
	}
}

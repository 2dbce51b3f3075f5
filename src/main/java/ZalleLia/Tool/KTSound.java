package ZalleLia.Tool;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.torlaria.sharkfever.MyActivity;

/**
 * Background music from an asset path such as "sound/fishbg1.mp3". A track that cannot be loaded
 * or played is logged and stays silent; every call is then a no-op.
 */
public class KTSound {
	private MediaPlayer player;

	public KTSound(String path) {
		try {
			AssetFileDescriptor fd = MyActivity.am.getAssets().openFd(path);
			player = new MediaPlayer();
			try {
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				fd.close();
			}
			player.prepare();
		} catch (Exception e) {
			Log.w("KTSound", "cannot load " + path, e);
			release();
		}
	}

	public void loop() {
		if (player != null) {
			player.setLooping(true);
		}
	}

	public void play() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (IllegalStateException e) {
			Log.w("KTSound", "cannot play", e);
		}
	}

	/**
	 * A stopped track is not restarted; callers release it and make a new one.
	 */
	public void stop() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (IllegalStateException e) {
			Log.w("KTSound", "cannot stop", e);
		}
	}

	/**
	 * Safe to call more than once.
	 */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}

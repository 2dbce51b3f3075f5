package ZalleLia.Tool;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

/**
 * Sound effects by asset path over one SoundPool. An effect not preloaded is loaded on its first
 * play and sounds as soon as that load completes.
 */
public class AndroidSoundPool {
	private final Context context;
	private final SoundPool pool;
	/** Asset path to sample id; 0 marks a path that could not be loaded. */
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	/** Samples still loading, each with the volume to play at once loaded (null: none asked). */
	private final Map<Integer, Float> loading = new HashMap<Integer, Float>();

	@SuppressWarnings("deprecation")
	public AndroidSoundPool(Context context) {
		this.context = context;
		// This constructor keeps API 14 working; SoundPool.Builder needs API 21.
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool sp, int sampleId, int status) {
				Float volume;
				synchronized (AndroidSoundPool.this) {
					volume = loading.remove(sampleId);
				}
				if (volume != null && status == 0) {
					sp.play(sampleId, volume, volume, 1, 0, 1f);
				}
			}
		});
	}

	/**
	 * Starts loading name once; later calls return the same sample id, 0 if it failed.
	 */
	public synchronized int load(String name) {
		Integer id = ids.get(name);
		if (id == null) {
			id = 0;
			try (AssetFileDescriptor fd = context.getAssets().openFd(name)) {
				id = pool.load(fd, 1);
			} catch (Exception e) {
				Log.w("AndroidSoundPool", "cannot load " + name, e);
			}
			ids.put(name, id);
			if (id != 0) {
				loading.put(id, null);
			}
		}
		return id;
	}

	public synchronized void play(String name, float volume) {
		int id = load(name);
		if (loading.containsKey(id)) {
			loading.put(id, volume);
		} else if (id != 0) {
			pool.play(id, volume, volume, 1, 0, 1f);
		}
	}

	public void Pause() {
		pool.autoPause();
	}

	public void Resume() {
		pool.autoResume();
	}
}

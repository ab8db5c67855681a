package app.coloring.core.store;

import android.media.SoundPool;

import com.model.base.BaseApp;

import java.util.HashMap;

/**
 * Plays the editor's short effects and brush loops from raw resources with one SoundPool.
 */
public class SoundPlayer {
    public static SoundPlayer instance;
    public final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
    public final HashMap<Integer, Integer> sounds = new HashMap<>();
    public final HashMap<Integer, Integer> streams = new HashMap<>();

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public synchronized int load(int raw) {
        Integer id = sounds.get(raw);
        if (id == null) {
            id = pool.load(BaseApp.app(), raw, 1);
            sounds.put(raw, id);
        }
        return id;
    }

    public synchronized void playEffect(int raw) {
        pool.play(load(raw), 1f, 1f, 1, 0, 1f);
    }

    public synchronized void playLoop(int raw, float volume, boolean loop) {
        streams.put(raw, pool.play(load(raw), volume, volume, 1, loop ? -1 : 0, 1f));
    }

    public synchronized void setVolume(int raw, float volume) {
        Integer stream = streams.get(raw);
        if (stream != null) {
            pool.setVolume(stream, volume, volume);
        }
    }

    public synchronized void stop(int raw) {
        Integer stream = streams.remove(raw);
        if (stream != null) {
            pool.stop(stream);
        }
    }
}

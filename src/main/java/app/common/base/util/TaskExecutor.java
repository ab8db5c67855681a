/*
 * Lazily created singleton with double-checked locking. It holds one single-thread executor, so
 * background tasks run one at a time in submission order, and a Handler on the main looper.
 */
package app.common.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import app.common.base.callback.ResultCallback;

/**
 * Runs work on a background thread (execute) or on the main thread (post), or both (load).
 */
public class TaskExecutor {
    public static TaskExecutor instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Reads in the background, then hands what was read to the callback on the main thread.
     */
    public <T> void load(Supplier<T> read, ResultCallback<T> callback) {
        execute(() -> {
            // An exception from read ends the task here, so the callback is never posted.
            T value = read.get();
            // The value is captured in the posted lambda, so a null result still reaches the
            // callback.
            post(() -> callback.onResult(value));
        });
    }
}

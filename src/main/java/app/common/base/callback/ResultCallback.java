/*
 * Single-method callback, so callers can pass a lambda; TaskExecutor.load delivers its result on
 * the main thread.
 */
package app.common.base.callback;

/**
 * One result handed back to the caller.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}

/*
 * Second step of the save chain: when the StrokeInput reports ready and the presenter is alive, it
 * hides colorProgress with a delay and hands off to PostSaveCallback.
 */
package app.coloring.editor;

import app.coloring.core.paint.StrokeInput;
import app.common.base.callback.ResultCallback;

public class SaveResultCallback implements ResultCallback<Boolean> {
    public final StrokeInput input;
    public final ColorResultCallback outer;

    public SaveResultCallback(ColorResultCallback outer, StrokeInput input) {
        this.outer = outer;
        this.input = input;
    }

    @Override
    public void onResult(Boolean ready) {
        if (!outer.presenter.isAlive()) {
            return;
        }
        // ready must not be null, since unboxing null throws NullPointerException.
        if (ready) {
            if (outer.presenter.colorProgress != null) {
                // Without a colorProgress the chain stops here, and beginStroke is never called.
                outer.presenter.colorProgress.hideWithDelay(outer.presenter.getHandler(), new PostSaveCallback(this));
            }
        }
    }
}

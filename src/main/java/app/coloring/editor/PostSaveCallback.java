/*
 * Last step of the save chain, run after the progress view hides: it restarts stroke input on the
 * presenter and shows the result for the new canvas.
 */
package app.coloring.editor;

import app.common.base.callback.ResultCallback;

public class PostSaveCallback implements ResultCallback<Integer> {
    public final SaveResultCallback outer;

    public PostSaveCallback(SaveResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Integer num) {
        if (!outer.outer.presenter.isAlive()) {
            return;
        }
        // beginStroke must run first, because it replaces presenter.canvas, which is the view
        // showResult then receives.
        outer.outer.presenter.beginStroke(outer.input);
        outer.outer.presenter.showResult(outer.outer.presenter.canvas);
    }
}

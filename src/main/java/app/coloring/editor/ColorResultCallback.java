/*
 * Runs when a save of the coloring data finishes, and is only effective while the presenter is
 * alive. A successful save logs completion and builds a pattern-backed StrokeInput whose callback
 * continues the save chain. A cancelled save logs cancellation and schedules a toast.
 */
package app.coloring.editor;

import app.coloring.core.paint.StrokeInput;
import app.coloring.core.util.ColoringStats;
import app.coloring.core.util.PatternFactory;
import app.common.base.callback.ResultCallback;

public class ColorResultCallback implements ResultCallback<Boolean> {
    public final ColoringPresenter presenter;

    /**
     * Start of the save in epoch milliseconds, set by ColoringPresenter.onResume.
     */
    public final long startTime;

    public ColorResultCallback(ColoringPresenter presenter, long startTime) {
        this.presenter = presenter;
        this.startTime = startTime;
    }

    @Override
    public void onResult(Boolean saved) {
        if (presenter.isAlive()) {
            // Elapsed milliseconds: a start of 5000 and a result at 5420 give a cost of 420.
            int cost = (int)(System.currentTimeMillis() - startTime);
            if (saved) {
                ColoringStats.logCompleted(presenter.colorData.picture, cost);
                StrokeInput input = new StrokeInput(presenter.colorData.drawInfo, PatternFactory.createPattern(presenter.colorData.picture.id));
                // The input is not drawn here; SaveResultCallback holds it until PostSaveCallback
                // passes it to beginStroke.
                input.setCallback(new SaveResultCallback(this, input));
            } else {
                ColoringStats.logCanceled(presenter.colorData.picture, cost);
                if (presenter.getHandler() == null) {
                    return;
                }
                presenter.getHandler().postDelayed(new ShowSavedToastRunnable(this), 1000);
            }
        }
    }
}

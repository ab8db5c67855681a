/*
 * Abstract base for the coloring screen that subclasses finish by implementing the hooks declared
 * at the bottom. onViewCreated sets up the palette, the ColorPicker and the ProgressAnimator.
 * onResume relies on that setup: for non-wide data it shows the preview card with its timed
 * progress bar, and for wide data it hides the loading layout. onStart and onStop start and stop
 * wide data with the page lifecycle. showResult builds the toolbar, and it, the picker, the
 * palette and the unlock dialog all pass user actions to the abstract hooks.
 */
package app.coloring.editor;

import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentColorBinding;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.widget.ColorPaletteView;
import com.model.base.BaseApp;

import app.common.base.callback.ResultCallback;
import app.coloring.analytics.Analytics;
import app.coloring.core.data.ColorData;
import app.coloring.dialog.DialogHelper;
import app.coloring.core.model.BrushSize;
import app.coloring.store.EventTracker;
import app.coloring.util.ColorRecord;
import app.coloring.util.NavHelper;

public abstract class ColorPage extends BasePage<FragmentColorBinding> {

    /**
     * Shared by every callback here; its wide flag decides the branch taken in onResume, onStart
     * and onStop.
     */
    public ColorData colorData;
    /**
     * Null until initProgress runs in onViewCreated; onResume dereferences it for non-wide data,
     * so that setup must come first.
     */
    public ProgressAnimator colorProgress;
    /**
     * Replaced by a new controller on each showResult call; null before the first call.
     */
    public ToolbarController colorResult;
    public ColorPicker colorPicker;

    public ColorPage(ColorData data) {
        this.colorData = data;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initColorPicker();
        initProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page records the picture again.
        ColorRecord.recordPicture(colorData.picture);
        // Only non-wide data gets the preview card and progress animation; for wide data the
        // loading layout is hidden at once so nothing covers the canvas.
        if (!colorData.wide) {
            colorProgress.showCard(colorData.picture, colorData.colorInfo);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (colorData.wide) {
            colorData.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (colorData.wide) {
            colorData.stop();
        }
    }

    /**
     * Calls onExit straight away, then dismisses 200 ms later; the isAttached check stops the
     * dismiss and tracking if the page was detached during that delay.
     */
    public void finishAndShow() {
        onExit();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAttached()) {
                    return;
                }
                NavHelper.dismiss(binding.getRoot());
                EventTracker.get().track("colorBack");
            }
        }, 200);
    }

    public final void initColorPicker() {
        // A palette item click is passed to onColorCanceled, and only while the page is attached.
        binding.colorPalette.setOnColorItemClickListener(new ColorPaletteView.OnColorItemClickListener() {
            @Override
            public void onColorItemClick() {
                if (!isAttached()) {
                    return;
                }
                onColorCanceled();
            }
        });
        // A new picker is built on each call; its three listener callbacks go straight to
        // onColorPicked, onColorSelected and onPatternPicked.
        colorPicker = new ColorPicker();
        colorPicker.init(binding, colorData);
        colorPicker.setListener(new ColorPicker.Listener() {
            @Override
            public void onColorItemPicked(BrushSize item) {
                onColorPicked(item);
            }

            @Override
            public void onColorIndexSelected(int index) {
                onColorSelected(index);
            }

            @Override
            public void onPatternItemPicked(PatternBean data) {
                onPatternPicked(data);
            }
        });
    }

    public final void initProgress() {
        colorProgress = new ProgressAnimator();
        colorProgress.setBinding(binding);
    }

    /**
     * Does nothing when detached; otherwise binds a fresh controller to binding.toolbar and sets
     * its button states from the data and the given canvas before wiring the listener.
     */
    public void showResult(CanvasView canvas) {
        if (!isAttached()) {
            return;
        }
        colorResult = new ToolbarController();
        colorResult.bind(binding.toolbar);
        colorResult.updateButtonStates(colorData, canvas);
        colorResult.setListener(new ToolbarController.ToolbarListener() {
            @Override
            public void onDelete() {
                onColorUnlocked();
            }

            @Override
            public void onUndo() {
                onRetry();
            }

            @Override
            public void onSave() {
                // Save records the picture and color id, runs onExit, then 300 ms later dismisses
                // this page and opens the detail view for the same ColorDrawId.
                ColorRecord.recordSave(colorData.picture, colorData.getColorId());
                onExit();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAttached()) {
                            return;
                        }
                        NavHelper.dismiss(binding.getRoot());
                        NavHelper.openDetail(colorData.picture, colorData.colorInfo.ColorDrawId, null);
                    }
                }, 300);
            }

            @Override
            public void onFindToggled(boolean unknownColors) {
                // Passes the toggle flag to the canvas with a 500 ms delay.
                canvas.showDelayed(500L, Analytics.KEY_COLOR, unknownColors);
            }

            @Override
            public void onBack() {
                finishAndShow();
            }
        });
    }

    public void onColorUnlocked() {
        // The callback ignores the returned value, so any result reaches onUnlockResult, and only
        // if the page is still attached.
        DialogHelper.showUnlock(BaseApp.getActivity(), R.string.free_color_35, new ResultCallback() {
            @Override
            public void onResult(Object value) {
                if (!isAttached()) {
                    return;
                }
                onUnlockResult();
            }
        });
    }

    public void onUnlockResult() {
        throw null;
    }

    /**
     * Hooks the subclass fills in; the toolbar, picker, palette and finishAndShow call them.
     */
    public abstract void onExit();

    public abstract void onRetry();

    public abstract void onColorSelected(int index);

    public abstract void onColorPicked(BrushSize item);

    public abstract void onPatternPicked(PatternBean data);

    public abstract void onColorCanceled();
}

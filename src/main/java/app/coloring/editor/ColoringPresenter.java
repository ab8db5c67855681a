/*
 * Drives the free-coloring canvas. onResume saves colorData, and the callback chain ends in
 * beginStroke, which builds a CanvasView and listens to its stroke events. Those events update
 * colorData.drawInfo (updateTime, hadDrawed, paintStartCount), persist settings, mark the drawing
 * unlocked, play sounds or vibration, and refresh the toolbar buttons 100 ms later. The ColorPage
 * overrides turn undo, unlock, brush size, tool position and pattern choices into canvas calls.
 * Nearly every handler first checks isAlive() and that canvas is not null, because delayed
 * runnables and callbacks can arrive after the page is gone.
 */
package app.coloring.editor;

import com.app.newziyou.R;
import com.app.newziyou.bean.BrushBean;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.bean.TouchPointBean;

import app.coloring.store.EventTracker;
import app.coloring.core.data.ColorData;
import app.coloring.core.model.BrushSize;
import app.coloring.core.paint.PaintConstants;
import app.coloring.core.paint.PaintListener;
import app.coloring.core.paint.StrokeInput;
import app.coloring.core.store.BrushSettings;
import app.coloring.core.store.ColoringSettings;
import app.store.PurchaseFlags;
import app.coloring.core.store.SoundPlayer;
import app.coloring.core.util.ColoringStats;
import app.coloring.core.util.Feedback;
import app.coloring.core.util.ResourceHelper;
import app.common.base.util.TaskExecutor;

public class ColoringPresenter extends ColorPage {
    public CanvasView canvas;
    public ToolPanel toolPanel;
    /**
     * Epoch milliseconds of the last brush-loop sound start, used to throttle that loop in
     * onStrokeBegin.
     */
    public long lastStrokeTime;

    public ColoringPresenter(ColorData data) {
        super(data);
    }

    /**
     * Does nothing once the page is not alive. Otherwise each call replaces canvas with a new
     * CanvasView, so every listener below and every other handler acts on the latest view.
     */
    public final void beginStroke(final StrokeInput callback) {
        if (!isAlive()) {
            return;
        }
        canvas = new CanvasView();
        canvas.attach(binding);
        canvas.startStroke(callback, new PaintListener() {
            @Override
            public void onTouchDown(float x, float y) {
            }

            @Override
            public void onStrokeBegin() {
                // The click effect and dismissing colorPicker happen only when the canvas already
                // holds strokes.
                if (canvas != null && canvas.hasStrokes()) {
                    if (ColoringSettings.getInstance().isSoundEnabled()) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked inside the task because the page can close before
                                // TaskExecutor runs it.
                                if (isAlive()) {
                                    SoundPlayer.getInstance().playEffect(R.raw.click_bg);
                                }
                            }
                        });
                    }
                    if (colorPicker != null) {
                        colorPicker.dismiss();
                    }
                }
                colorData.drawInfo.updateTime = System.currentTimeMillis();
                // The first stroke sets hadDrawed and registers the drawing with recordDraw under
                // the picture id. Later strokes only call saveState.
                if (!colorData.drawInfo.hadDrawed) {
                    colorData.drawInfo.hadDrawed = true;
                    ColoringSettings.getInstance().recordDraw(colorData.picture.id, colorData.drawInfo);
                } else {
                    ColoringSettings.getInstance().saveState();
                }
                PurchaseFlags.getInstance().markUnlocked(colorData.drawInfo.ColorDrawId);
                // paintStartCount drives toolbar visibility. It rises here once per stroke or
                // tap, drops by one per undo, and unlock resets it to 0.
                colorData.drawInfo.paintStartCount++;
                // Runs 100 ms later on handler, and only if the page is still alive and
                // colorResult is set. It updates the button states and saves the settings again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ColoringPresenter.this.isAlive() && colorResult != null) {
                            colorResult.updateButtonStates(colorData, canvas);
                            ColoringSettings.getInstance().saveState();
                        }
                    }
                }, 100L);
                // Start the brush loop sound at most once every 200 ms
                if (!ColoringSettings.getInstance().isSoundEnabled() || System.currentTimeMillis() - ColoringPresenter.this.lastStrokeTime <= 200) {
                    // If the last loop started at 10000 and now is 10150, the gap is 150, which is
                    // 200 or less, so this returns. At 10250 the loop starts and lastStrokeTime
                    // becomes 10250.
                    return;
                }
                ColoringPresenter.this.lastStrokeTime = System.currentTimeMillis();
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ColoringPresenter.this.isAlive()) {
                            BrushBean currentBrush = BrushSettings.getInstance().getCurrentBrush();
                            if (currentBrush != null) {
                                // The loop starts at volume 0.0, and onStrokeMove then raises it
                                // with finger movement.
                                SoundPlayer.getInstance().playLoop(currentBrush.rawResource, 0.0f, true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onStrokeMove(float x, float y, float prevX, float prevY) {
                if (ColoringSettings.getInstance().isSoundEnabled()) {
                    float distance = (float) (Feedback.distance(x, y, prevX, prevY) / 100.0d);
                    // The volume is the Feedback.distance result divided by 100, capped at 0.5. A
                    // result of 30 gives 0.3, and a result of 80 gives 0.8, which is capped to
                    // 0.5.
                    float volume = Math.min(distance, 0.5f);
                    BrushBean currentBrush = BrushSettings.getInstance().getCurrentBrush();
                    if (currentBrush != null) {
                        SoundPlayer.getInstance().setVolume(currentBrush.rawResource, volume);
                    }
                }
            }

            @Override
            public void onStrokeStop() {
                if (ColoringSettings.getInstance().isSoundEnabled()) {
                    BrushBean currentBrush = BrushSettings.getInstance().getCurrentBrush();
                    if (currentBrush != null) {
                        // Stops the loop resource of whichever brush is current when the stroke
                        // stops.
                        SoundPlayer.getInstance().stop(currentBrush.rawResource);
                    }
                }
            }

            @Override
            public void onStrokeEnd() {
                // Refreshes colorData before the log calls, which choose between edited and new
                // according to hadDrawed.
                colorData.refresh();
                if (colorData.drawInfo != null && colorData.drawInfo.hadDrawed) {
                    ColoringStats.logEditedColor(colorData.picture);
                } else {
                    ColoringStats.logNewColor(colorData.picture);
                }
                showToolPanel();
                // The local copy lets the null check and the finishStroke call use the same
                // reference.
                CanvasView canvasView = canvas;
                if (canvasView != null) {
                    canvasView.finishStroke();
                }
            }

            @Override
            public void onFindStateChanged(float share, boolean findOn) {
                if (colorResult != null) {
                    colorResult.updateFindIcon(findOn);
                }
            }

            @Override
            public void onStrokeCommitted(TouchPointBean point, int mode, int steps, float x, float y) {
                // Same bookkeeping as onStrokeBegin, applied per committed point: mark unlocked,
                // draw, then refresh the toolbar after 100 ms. The tap was counted in onStrokeBegin.
                PaintListener.prepare(point);
                PurchaseFlags.getInstance().markUnlocked(colorData.drawInfo.ColorDrawId);
                // The drawing happens after the unlock flag is set and before the delayed toolbar
                // refresh is queued.
                canvas.drawAt(point, x, y);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshToolbar();
                    }
                }, 100L);
                if (ColoringSettings.getInstance().isSoundEnabled()) {
                    TaskExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.getInstance().playEffect(R.raw.click_bg);
                        }
                    });
                }
                if (ColoringSettings.getInstance().isVibrationEnabled()) {
                    // Vibrates for 30 ms per committed point when vibration is enabled.
                    Feedback.vibrate(30L);
                }
            }

            // Applies the same guard as the delayed runnable in onStrokeBegin: the page must be
            // alive and colorResult must be set before the buttons update and settings save.
            private void refreshToolbar() {
                if (ColoringPresenter.this.isAlive() && colorResult != null) {
                    colorResult.updateButtonStates(colorData, ColoringPresenter.this.canvas);
                    ColoringSettings.getInstance().saveState();
                }
            }
        });
    }

    /**
     * Creates the ToolPanel and its listener only on the first call. Every call, including the
     * first, ends with setVisible(false).
     */
    public final void showToolPanel() {
        if (toolPanel == null) {
            toolPanel = new ToolPanel(binding);
            toolPanel.setListener(new ToolPanel.Listener() {
                @Override
                public void onToolSelected(int pos) {
                    if (!isAlive()) {
                        return;
                    }
                    // Position 1 zooms to PaintConstants.defaultScale over 500 ms, position 3
                    // shows the panel, and other positions do nothing.
                    if (canvas != null && pos == 1) {
                        canvas.zoomIn(500L, PaintConstants.defaultScale, false);
                    } else if (toolPanel != null && pos == 3) {
                        toolPanel.setVisible(true);
                    }
                }

                @Override
                public void onSliderChanged(int value, boolean fromUser) {
                    if (!isAlive() || canvas == null) {
                        return;
                    }
                    // A value of 1 zooms in to 2.0 over 1000 ms, any value of 2 or more zooms out
                    // to 0.5, and 0 or negative values change nothing.
                    if (value == 1) {
                        canvas.zoomIn(1000L, 2.0f, fromUser);
                    } else if (value >= 2) {
                        canvas.zoomOut(1000L, 0.5f, fromUser);
                    }
                }
            });
        }
        toolPanel.setVisible(false);
    }

    @Override
    public void onHide() {
        // Releases the canvas and the shared resources before ColorPage's own hide logic runs.
        ResourceHelper.clear();
        if (toolPanel != null) {
            toolPanel.hide();
        }
        if (canvas != null) {
            canvas.release();
        }
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        EventTracker.trackPage("FreeColor");
    }

    @Override
    public void onExit() {
        // The canvas is cleared on exit only when PurchaseFlags reports this drawing as unlocked.
        if (canvas != null && PurchaseFlags.getInstance().isUnlocked(colorData.drawInfo.ColorDrawId)) {
            canvas.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long startTime = System.currentTimeMillis();
        // Every resume starts a new save. ColorResultCallback measures its cost from startTime and
        // on success leads back to beginStroke.
        colorData.save(new ColorResultCallback(this, startTime));
    }

    @Override
    public void onRetry() {
        if (!isAlive() || canvas == null || colorData.drawInfo == null) {
            return;
        }
        // After 3 strokes and one undo, paintStartCount drops from 3 to 2, so delete and save stay
        // visible. At 0, updateButtonStates hides them.
        if (canvas.canUndo()) {
            PurchaseFlags.getInstance().markUnlocked(colorData.drawInfo.ColorDrawId);
            canvas.undo();
            colorData.drawInfo.paintStartCount--;
            ColoringSettings.getInstance().saveState();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ColoringPresenter.this.isAlive()) {
                        colorResult.updateButtonStates(colorData, ColoringPresenter.this.canvas);
                    }
                }
            }, 100L);
        }
    }

    @Override
    public void onColorPicked(BrushSize brushSize) {
        if (canvas != null) {
            // The brush size is applied only when both canvas and brushSize exist. The tool panel
            // refreshes in every case.
            if (brushSize != null) {
                if (brushSize.fromUser) {
                    EventTracker.trackEvent("FreeColor", "brushSize");
                }
                canvas.setSize(brushSize.value);
            }
        }
        if (toolPanel != null) {
            toolPanel.refresh();
        }
    }

    @Override
    public void onColorUnlocked() {
        if (!isAlive() || canvas == null || colorData.drawInfo == null) {
            return;
        }
        // Resetting the count to 0 makes the delayed refresh hide the delete and save buttons.
        colorData.drawInfo.paintStartCount = 0;
        PurchaseFlags.getInstance().markUnlocked(colorData.drawInfo.ColorDrawId);
        canvas.reset();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ColoringPresenter.this.isAlive()) {
                    colorResult.updateButtonStates(colorData, ColoringPresenter.this.canvas);
                    ColoringSettings.getInstance().saveState();
                }
            }
        }, 100L);
    }

    @Override
    public void onColorSelected(int position) {
        if (!isAlive() || canvas == null) {
            return;
        }
        // The tool index is stored for every position before the branches below. Position 0
        // selects mode 1 (bucket), 6 selects mode 2 (eraser), 5 selects mode 3 (stamp) and 7
        // selects mode 4 (rainbow).
        BrushSettings.getInstance().setTool(position);
        if (position == 0) {
            EventTracker.trackEvent("FreeColor", "changeBucket");
            canvas.setMode(1);
            return;
        }
        if (position == 6) {
            EventTracker.trackEvent("FreeColor", "eraser");
            canvas.setMode(2);
            canvas.setEraser(BrushSettings.getInstance().getEraserBrush());
            return;
        }
        if (position == 5) {
            EventTracker.trackEvent("FreeColor", "stamp");
            canvas.setMode(3);
            // The stamp comes from colorPicker when it exists, otherwise from the stored stamp
            // brush.
            if (colorPicker != null) {
                canvas.setStamp(colorPicker.getSelectedStamp());
                return;
            } else {
                canvas.setStamp(BrushSettings.getInstance().getStampBrush());
                return;
            }
        }
        if (position == 7) {
            EventTracker.trackEvent("FreeColor", "rainbowPen");
            canvas.setMode(4);
            canvas.setRainbow(BrushSettings.getInstance().getRainbowBrush());
            return;
        }
        // Only positions other than 0, 5, 6 and 7 reach here. They set mode 0, and positions 1 to
        // 4 pick a brush. Any other value keeps mode 0 with the brush already set.
        if (toolPanel != null) {
            toolPanel.setVisible(true);
        }
        canvas.setMode(0);
        if (position == 1) {
            EventTracker.trackEvent("FreeColor", "pencil");
            canvas.setBrush(BrushSettings.getInstance().getPencilBrush());
            return;
        }
        if (position == 2) {
            EventTracker.trackEvent("FreeColor", "crayon");
            canvas.setBrush(BrushSettings.getInstance().getCrayonBrush());
            return;
        }
        if (position == 3) {
            EventTracker.trackEvent("FreeColor", "watercolor");
            canvas.setBrush(BrushSettings.getInstance().getWatercolorBrush());
        } else if (position == 4) {
            EventTracker.trackEvent("FreeColor", "marker");
            canvas.setBrush(BrushSettings.getInstance().getMarkerBrush());
        }
    }

    @Override
    public void onColorCanceled() {
        if (canvas != null) {
            canvas.finishStroke();
        }
    }

    @Override
    public void onPatternPicked(PatternBean pattern) {
        // A null pattern or a missing canvas leaves the current pattern unchanged.
        if (pattern == null || canvas == null) {
            return;
        }
        canvas.setPattern(pattern);
    }
}

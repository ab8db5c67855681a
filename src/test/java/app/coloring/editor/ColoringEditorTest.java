/*
 * Tests the coloring editor, ColoringPresenter, as opened through NavHelper, with Robolectric's
 * native graphics so that bitmaps hold real pixels. Each test clears the picker, coloring and
 * brush singletons and the click-guard time, starts MainActivity, opens a picture and waits with
 * until for colorResult. It then sends touch paths mapped through the paint layer's image matrix
 * and reads pixels from page.canvas.layer. Tools, colour groups and colours are chosen by clicking
 * children of the binding's lists by index, and most toolbar taps go through clickAfterGuard so
 * the guard does not drop them.
 */
package app.coloring.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.coloring.editor.PagesTestBase.clickAfterGuard;
import static app.coloring.editor.PagesTestBase.until;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.newziyou.MainActivity;
import com.app.newziyou.R;
import com.shared.data.model.Picture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.coloring.core.store.BrushSettings;
import app.coloring.core.store.ColoringSettings;
import app.coloring.core.store.SoundPlayer;
import app.coloring.util.NavHelper;
import app.store.ColorPickerManager;
import lib.common.core.util.ClickGuard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringEditorTest {
    /**
     * The test expects RED from painting before any colour is picked, and BLUE from the first
     * colour of the second group.
     */
    static final int RED = 0xFFE53935, BLUE = 0xFF1E88E5;
    ActivityController<MainActivity> app;
    MainActivity activity;

    @Before
    public void start() {
        // Singletons are cleared before setup so the activity builds them afresh. lastClickTime is
        // zeroed so the first click of this test is not taken as a repeat of the previous test's
        // last click.
        ColorPickerManager.instance = null;
        ColoringSettings.instance = null;
        BrushSettings.instance = null;
        ClickGuard.lastClickTime = 0;
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
    }

    /**
     * Searches the activity's own fragments for the editor; it returns null once the editor has
     * been dismissed, which tests use to see the page close.
     */
    ColoringPresenter page() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColoringPresenter) {
                return (ColoringPresenter) f;
            }
        }
        return null;
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * executePendingTransactions makes the fragment added by openEdit findable at once, while the
     * picture itself keeps loading in the background.
     */
    ColoringPresenter open(String path) throws InterruptedException {
        NavHelper.openEdit(new Picture("p1", path, false), "d1");
        activity.getSupportFragmentManager().executePendingTransactions();
        return page();
    }

    /**
     * colorResult being set marks the line art as loaded and the page as ready for touches.
     */
    ColoringPresenter ready() throws InterruptedException {
        ColoringPresenter page = open("picture/p1.png");
        until(() -> page.colorResult != null);
        return page;
    }

    /** A touch path in the line art's pixels: down at the first point, moves, up at the last. */
    void touch(ColoringPresenter page, float... xy) {
        // Each point is mapped from line-art pixels to view coordinates, so tests address the
        // drawing whatever its fit or zoom. Event times step with the index: six values give DOWN
        // at t, MOVE at t+2 and t+4, then UP at t+5 on the last point.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            float[] p = {xy[i], xy[i + 1]};
            page.binding.paintLayer.getImageMatrix().mapPoints(p);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            page.binding.paintFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, p[0], p[1], 0));
            if (i == xy.length - 2) {
                page.binding.paintFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, p[0], p[1], 0));
            }
        }
        // 150 ms of looper time lets the work posted by the stroke finish before any pixel is
        // read.
        idle(150);
    }

    int pixel(ColoringPresenter page, int x, int y) {
        // Pixels come from the paint layer alone, so an unpainted point reads 0 (transparent)
        // rather than the line art.
        return page.canvas.layer.getPixel(x, y);
    }

    @Test
    public void opensAfterLoadingCardOrHidesOnFailure() throws Exception {
        ColoringPresenter page = open("picture/p1.png");
        long shown = SystemClock.uptimeMillis();
        assertEquals(View.VISIBLE, page.binding.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, page.binding.squareCard.getVisibility());
        assertEquals(View.INVISIBLE, page.binding.wideCard.getVisibility());
        until(() -> page.colorResult != null);
        // The loading card stays up for at least 2000 ms of clock time even if the picture loads
        // sooner.
        assertTrue(SystemClock.uptimeMillis() - shown >= 2000);
        assertEquals(View.GONE, page.binding.loadingLayout.getVisibility());
        assertEquals(200, page.canvas.layer.getWidth());
        assertEquals(View.INVISIBLE, page.binding.toolbar.tvSave.getVisibility());
        assertEquals(View.INVISIBLE, page.binding.toolbar.undoIv.getVisibility());

        // After the dismiss, a path with no asset makes the load fail: the page removes itself,
        // shows the free_color_12 toast and has its binding cleared.
        NavHelper.dismiss(page.binding.getRoot());
        idle(10);
        ColoringPresenter broken = open("picture/missing.png");
        until(() -> page() == null);
        assertEquals(activity.getString(R.string.free_color_12), ShadowToast.getTextOfLatestToast());
        assertNull(broken.binding);
    }

    @Test
    public void paintsWithTheSelectedToolAndColourAndCountsStrokes() throws Exception {
        ColoringPresenter page = ready();
        // A bucket tap fills the whole region around the tap, so (150,30), far from the tap, turns
        // RED, while points in other regions stay 0. The first stroke also sets paintStartCount to
        // 1, marks the drawing hadDrawed and vibrates for 30 ms.
        touch(page, 150, 100); // bucket in the right half
        assertEquals(RED, pixel(page, 150, 30));
        assertEquals(0, pixel(page, 50, 100)); // inside the circle: another area
        assertEquals(0, pixel(page, 20, 20));
        assertEquals(1, page.colorData.drawInfo.paintStartCount);
        assertTrue(ColoringSettings.getInstance().getDraw("d1").hadDrawed);
        assertEquals(30, shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());

        page.binding.toolList.getChildAt(1).performClick(); // pencil
        page.binding.groupList.getChildAt(1).performClick(); // blue group
        clickAfterGuard(page.binding.colorList.getChildAt(0));
        Thread.sleep(250); // the brush loop starts at most once every 200 ms of wall-clock time
        touch(page, 20, 20, 20, 100, 20, 180);
        assertEquals(BLUE, pixel(page, 20, 100));
        // Each stroke adds one to paintStartCount, so after the bucket and the pencil it is 2.
        assertEquals(2, page.colorData.drawInfo.paintStartCount);
        // Sounds reach the SoundPlayer pool asynchronously, so until polls the shadow pool for
        // both the pencil sound and the click sound.
        until(() -> shadowOf(SoundPlayer.getInstance().pool).wasResourcePlayed(R.raw.brush_pencil)
                && shadowOf(SoundPlayer.getInstance().pool).wasResourcePlayed(R.raw.click_bg));

        page.binding.toolList.getChildAt(6).performClick(); // eraser
        // The eraser runs from y 60 to y 140, so it clears the pencil line at y 100 but leaves y
        // 175 BLUE.
        touch(page, 20, 60, 20, 140);
        assertEquals(0, pixel(page, 20, 100));
        assertEquals(BLUE, pixel(page, 20, 175));

        page.binding.toolList.getChildAt(7).performClick(); // rainbow
        touch(page, 60, 20, 90, 20, 60, 180);
        // The rainbow brush leaves an opaque colour that is neither of the two colours picked
        // earlier.
        int c = pixel(page, 75, 20);
        assertTrue(Color.alpha(c) == 255 && c != BLUE && c != RED);

        page.binding.toolList.getChildAt(5).performClick(); // stamp: the default pattern's disc
        touch(page, 150, 150);
        // The stamp disc covers its centre in BLUE but not the point 15 pixels to the right, which
        // keeps the RED of the earlier bucket fill.
        assertEquals(BLUE, pixel(page, 150, 150));
        assertEquals(RED, pixel(page, 150 + 15, 150));
    }

    @Test
    public void albumPictureShowsPaintOnScreenAndUndoneTapsHideDeleteAndSave() throws Exception {
        // This check draws the whole window into a bitmap, so it proves the paint is visible on
        // screen and not only present in the layer.
        ColoringPresenter page = open("album/m1.png");
        until(() -> page.colorResult != null);
        touch(page, 64, 64); // bucket inside the ring
        touch(page, 10, 10);
        float[] p = {64, 64};
        page.binding.paintLayer.getImageMatrix().mapPoints(p);
        int[] at = new int[2];
        page.binding.paintFrame.getLocationInWindow(at);
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The on-screen point is the frame's window position plus the point mapped through the
        // image matrix.
        assertEquals(RED, screen.getPixel(at[0] + (int) p[0], at[1] + (int) p[1]));

        // Two undos remove both taps; with no strokes left, undo, delete and save all become
        // invisible.
        clickAfterGuard(page.binding.toolbar.undoIv);
        clickAfterGuard(page.binding.toolbar.undoIv);
        idle(150);
        assertEquals(View.INVISIBLE, page.binding.toolbar.undoIv.getVisibility());
        assertEquals(View.INVISIBLE, page.binding.toolbar.deleteIv.getVisibility());
        assertEquals(View.INVISIBLE, page.binding.toolbar.tvSave.getVisibility());
    }

    @Test
    public void toolbarUndoesDeletesFindsSavesAndGoesBack() throws Exception {
        ColoringPresenter page = ready();
        touch(page, 150, 100);
        touch(page, 50, 100);
        assertEquals(View.VISIBLE, page.binding.toolbar.deleteIv.getVisibility());
        clickAfterGuard(page.binding.toolbar.undoIv);
        // This direct click lands inside the guard interval of the guarded click just before it,
        // so only one stroke is undone and paintStartCount drops from 2 to 1.
        page.binding.toolbar.undoIv.performClick(); // fast repeat: dropped
        idle(150);
        assertEquals(1, page.colorData.drawInfo.paintStartCount);
        assertEquals(0, pixel(page, 50, 100));
        assertEquals(RED, pixel(page, 150, 100));

        // Find shows the find layer and swaps the find button's drawable; the next touch hides the
        // layer again and clears isFind.
        clickAfterGuard(page.binding.toolbar.findIv);
        idle(600);
        assertEquals(View.VISIBLE, page.binding.findLayer.getVisibility());
        assertEquals(R.mipmap.zx1610763764, shadowOf(page.binding.toolbar.findIv.getDrawable()).getCreatedFromResId());
        touch(page, 50, 100);
        assertEquals(View.GONE, page.binding.findLayer.getVisibility());
        assertFalse(page.colorResult.isFind);

        // Delete clears every stroke: the count returns to 0, the bucket fill is gone and save is
        // hidden again.
        clickAfterGuard(page.binding.toolbar.deleteIv);
        idle(150);
        assertEquals(0, page.colorData.drawInfo.paintStartCount);
        assertEquals(0, pixel(page, 150, 100));
        assertEquals(View.INVISIBLE, page.binding.toolbar.tvSave.getVisibility());

        touch(page, 150, 100);
        // Saving writes the drawing file, closes the editor and navigates to finishFragment; the
        // 400 ms of looper time lets all of that run.
        clickAfterGuard(page.binding.toolbar.tvSave);
        idle(400);
        assertNull(page());
        assertTrue(page.colorData.colorInfo.drawFile().exists());
        assertEquals(R.id.finishFragment, androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId()); // the finished page opened

        // Reopening the same picture under the same draw id loads the saved file, so the earlier
        // fill returns.
        ColoringPresenter again = ready();
        assertEquals(RED, pixel(again, 150, 100)); // the saved drawing reopens
        clickAfterGuard(again.binding.toolbar.backIv);
        idle(300);
        assertNull(page());
    }

    @Test
    public void toolPanelZoomsAndOpensTheSlider() throws Exception {
        ColoringPresenter page = ready();
        touch(page, 150, 100);
        View frame = page.binding.paintFrame;
        assertEquals(View.VISIBLE, page.binding.zoomTools.getVisibility());
        // Child 3 of zoomTools opens the zoom panel. Slider positions 1 and 2 scale the paint
        // frame to 2 and 0.5, and child 1 resets it to 1. Each change gets 1100 ms of looper time
        // before the scale is read.
        page.binding.zoomTools.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, page.binding.zoomPanel.getVisibility());
        page.binding.zoomSlider.setProgress(1);
        idle(1100);
        assertEquals(2f, frame.getScaleX(), 0.01f);
        page.binding.zoomSlider.setProgress(2);
        idle(1100);
        assertEquals(0.5f, frame.getScaleY(), 0.01f);
        page.binding.zoomTools.getChildAt(1).performClick();
        idle(600);
        assertEquals(1f, frame.getScaleX(), 0.01f);

        // Stopping and restarting the activity builds a new CanvasView, so until waits for the
        // field to change; the paint layer is kept, so the fill survives.
        app.pause().stop(); // to the background and back: a new canvas on the kept paint
        CanvasView before = page.canvas;
        app.start().resume();
        until(() -> page.canvas != before);
        assertEquals(RED, pixel(page, 150, 100));
    }
}

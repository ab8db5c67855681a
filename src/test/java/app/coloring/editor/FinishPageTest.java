/*
 * Tests FinishPage, the page shown after a save, opened with NavHelper.openDetail. The page's
 * content waits while ResourceCache.writing still holds the drawing's key; after that the confetti
 * hides. The test then walks the buttons: Detail and Stickers each open a DrawingPage, Modify
 * returns to the editor, and the works button or the library button shows depending on whether the
 * drawing file is fully painted. State passes through ColoringSettings records,
 * ResourceCache.writing and the file from ColorInfo.drawFile.
 */
package app.coloring.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.app.newziyou.R;
import com.app.newziyou.model.ColorInfo;
import com.shared.data.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import app.coloring.core.store.ColoringSettings;
import app.coloring.store.ResourceCache;
import app.coloring.util.NavHelper;
import app.coloring.util.PathUtil;
import app.core.plugin.util.SpUtils;
import app.store.ColorPickerManager;

@RunWith(RobolectricTestRunner.class)
public class FinishPageTest extends PagesTestBase {

    @Test
    public void savedWorkShowsOnceWrittenAndLeadsToWorksOrLibrary() throws Exception {
        start();
        Picture picture = new Picture("album1_1", "album/m1.png", false);
        ColorInfo info = new ColorInfo("d1", picture.id);
        // The record links picture album1_1 to draw id d1, which is how the page finds its
        // ColorInfo.
        ColoringSettings.getInstance().recordDraw(picture.id, info);
        // The save is still writing the painted layer: the cards wait for its key to go.
        String key = PathUtil.build(PathUtil.key(picture.id), "d1");
        ResourceCache.get().writing.put(key, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        NavHelper.openDetail(picture, "d1", null);
        settle(0);
        FinishPage page = (FinishPage) current();
        assertEquals(View.INVISIBLE, page.binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, page.binding.confettiContainer.getVisibility());
        // Robolectric's window never turns visible; a shown window makes the drawable visible.
        page.confettiView.getDrawable().setVisible(true, false);
        assertTrue(page.confettiView.isAnimating());
        // Opening the page also stores HAD_FINSH as true in SpUtils.
        assertTrue(SpUtils.getInstance().getBoolean("HAD_FINSH", false));
        // Removing the key ends the wait: 500 ms then lets the content show, and 2000 ms more lets
        // the confetti finish and hide.
        ResourceCache.get().writing.remove(key);
        settle(500);
        assertEquals(View.VISIBLE, page.binding.contentLayout.getVisibility());
        settle(2000);
        assertEquals(View.GONE, page.binding.confettiContainer.getVisibility());
        assertEquals(View.VISIBLE, page.binding.squareDecalView.getVisibility());
        assertEquals(View.INVISIBLE, page.binding.wideDecalView.getVisibility());

        // Detail and Stickers each show the drawing on a page under their word; Back closes it.
        for (TextView button : new TextView[] {page.binding.detailButton, page.binding.editButton}) {
            clickAfterGuard(button);
            settle(0);
            // The drawing page is added over the activity's content rather than inside the nav
            // host, so it is looked up by android.R.id.content.
            DrawingPage shown = (DrawingPage) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals(button.getText().toString(), shown.binding.title.getText().toString());
            assertNotNull(shown.binding.drawing.art);
            clickAfterGuard(shown.binding.back);
            settle(0);
            assertFalse(shown.isAdded());
        }

        // Modify: the finished page goes, the drawing's picker selection resets, the editor opens on it.
        ColorPickerManager.getInstance().selectedIndex = 2;
        clickAfterGuard(page.binding.modifyButton);
        settle(0);
        assertEquals(R.id.mainFragment, destination());
        assertEquals(0, ColorPickerManager.getInstance().getSelectedIndex());
        assertEquals("d1", editor().colorData.getColorId());

        // Unpainted: incomplete, so the works button shows and opens the works destination.
        NavHelper.openDetail(picture, "d1", null);
        settle(0);
        page = (FinishPage) current();
        // No drawing file has been written yet, so the work is incomplete and the library button
        // is GONE.
        assertEquals(View.GONE, page.binding.libraryButton.getVisibility());
        clickAfterGuard(page.binding.finishedWorksButton);
        settle(0);
        assertEquals(R.id.userFinshedFragment, destination());

        // A fully painted layer completes the work: the library button shows and opens the album.
        Bitmap painted = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        painted.eraseColor(Color.RED);
        info.drawFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(info.drawFile())) {
            painted.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NavHelper.openDetail(picture, "d1", null);
        settle(500);
        page = (FinishPage) current();
        assertEquals(View.GONE, page.binding.finishedWorksButton.getVisibility());
        clickAfterGuard(page.binding.libraryButton);
        settle(0);
        assertEquals(R.id.colorLibrayFragment, destination());
        // The library destination sits on top of mainFragment, so going back from it leads home.
        assertEquals("[nav_graph, mainFragment, colorLibrayFragment]", stack());
    }
}

/*
 * Tests WorkPage's list of recorded drawings. With none recorded, the empty view shows; with two
 * recorded, the loading view shows until the background read settles, and then the items appear
 * newest first. record is shared with MaterialDetailPageTest to seed ColoringSettings.
 */
package app.coloring.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.model.ColorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.coloring.core.store.ColoringSettings;
import app.coloring.util.NavHelper;

@RunWith(RobolectricTestRunner.class)
public class WorkPageTest extends PagesTestBase {

    @Test
    public void listsRecordedDrawingsWithEmptyAndLoadingViews() throws Exception {
        start();
        NavHelper.openFinishedWork();
        settle(200);
        WorkPage page = (WorkPage) current();
        assertEquals(View.VISIBLE, page.binding.emptyView.getVisibility());
        assertEquals(View.GONE, page.binding.loadingView.getVisibility());
        page.binding.backButton.performClick();
        settle(0);
        assertEquals(R.id.mainFragment, destination());

        record("w1", "album1_1", 1);
        record("w2", "album1_2", 2);
        NavHelper.openFinishedWork();
        // Only the main looper is idled here, not the background queue, so the page is caught
        // while it is still loading.
        shadowOf(Looper.getMainLooper()).idle();
        page = (WorkPage) current();
        assertEquals(View.GONE, page.binding.emptyView.getVisibility());
        assertEquals(View.VISIBLE, page.binding.loadingView.getVisibility());
        settle(200);
        assertEquals(View.GONE, page.binding.loadingView.getVisibility());
        // w2 has updateTime 2 and w1 has 1, so w2 coming first shows the list is in descending
        // updateTime.
        assertEquals("w2", page.workList.items.get(0).ColorDrawId);
        assertEquals(2, page.binding.workListContainer.getChildCount());
    }

    /**
     * Marks the drawing hadDrawed with the given updateTime and records it under the picture id;
     * the work list and the colored filter read records like this.
     */
    static void record(String drawId, String pictureId, long time) {
        ColorInfo info = new ColorInfo(drawId, pictureId);
        info.updateTime = time;
        info.hadDrawed = true;
        ColoringSettings.getInstance().recordDraw(pictureId, info);
    }
}

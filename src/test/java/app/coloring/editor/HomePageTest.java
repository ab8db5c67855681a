/*
 * Tests HomePage's three buttons with Robolectric: library opens MaterialDetailPage and works
 * opens WorkPage, each closed again by going back, while restore with nothing owned shows a toast.
 * settle between taps lets the background reads and main-thread posts finish.
 */
package app.coloring.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends PagesTestBase {

    @Test
    public void homeOpensAlbumAndWorksAndRestoresPurchases() throws Exception {
        start();
        clickAfterGuard(((HomePage) current()).binding.library);
        settle(300);
        assertTrue(current() instanceof MaterialDetailPage);
        // The system back dispatch returns from the album to home before the next button is looked
        // up.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        settle(0);

        clickAfterGuard(((HomePage) current()).binding.works);
        settle(200);
        assertTrue(current() instanceof WorkPage);
        clickAfterGuard(((WorkPage) current()).binding.backButton);
        settle(0);

        // The billing stand-in owns nothing: nothing to restore.
        clickAfterGuard(((HomePage) current()).binding.restore);
        assertEquals("No purchases to restore", ShadowToast.getTextOfLatestToast());
    }
}

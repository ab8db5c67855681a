/*
 * Tests MaterialDetailPage for album 1 on a 320dp-high screen, with Robolectric. It covers the
 * header text and item count, the collapsed app bar, and scroll position and filter kept across a
 * stop and restart. It also covers the unlock page's price from BillingManager, restored purchases
 * hiding Unlock, and a tap opening the editor. Recording one drawing for album1_3 first gives the
 * colored-only filter exactly one item.
 */
package app.coloring.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.newziyou.databinding.Zx1178595531Binding;
import com.model.base.bean.GooglePayPriceInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.coloring.core.adapter.MaterialListAdapter;
import app.coloring.util.NavHelper;
import app.store.PurchaseManager;
import sdk.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h320dp")
public class MaterialDetailPageTest extends PagesTestBase {

    @Test
    public void albumShowsHeaderListUnlockAndKeepsFilterAndScroll() throws Exception {
        start();
        WorkPageTest.record("m3", "album1_3", 3);
        NavHelper.openLibrary();
        settle(300);
        MaterialDetailPage page = (MaterialDetailPage) current();
        Zx1178595531Binding b = page.binding;
        assertEquals("12", b.albumCount.getText().toString());
        assertEquals("Circles", b.albumTitle.getText().toString());
        assertEquals("Rings to fill with colour", b.albumSubtitle.getText().toString());
        assertEquals(12, page.materialList.getItemCount());

        // Collapsing without animation shows the bar's title and hides the thumbnail.
        b.albumAppBar.setExpanded(false, false);
        settle(50);
        assertEquals(View.VISIBLE, b.albumBarTitle.getVisibility());
        assertEquals(View.INVISIBLE, b.albumThumb.getVisibility());
        assertTrue("the collapsed bar draws over the app bar", b.albumBar.getZ() > b.albumAppBar.getZ());

        // Scroll and filter (2: colored only) survive the page going to the background.
        ((GridLayoutManager) b.albumList.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        settle(50);
        controller.pause().stop().start().resume();
        settle(300);
        assertEquals(3, ((GridLayoutManager) b.albumList.getLayoutManager()).findFirstVisibleItemPosition());
        // setData is given the list the adapter loaded for this material's title, with filter 2.
        // After the restart the filter is still 2 and only the one recorded drawing is listed.
        page.materialList.setData(MaterialListAdapter.loaded.get(page.material.title), 2);
        controller.pause().stop().start().resume();
        settle(300);
        assertEquals(2, page.material.filter);
        assertEquals(1, page.materialList.getItemCount());

        // Album 1 is not bought and the device is online: the open unlock page shows its price
        // once billing has it.
        assertEquals(View.VISIBLE, b.albumUnlock.getVisibility());
        b.albumUnlock.performClick();
        settle(0);
        UnlockPage unlock = (UnlockPage) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The price reads "loading..." until billing has it; setPriceInfo for the album1 product
        // then shows priceCountryApiType followed by price, "US$1.49".
        assertEquals("loading...", unlock.binding.price.getText().toString());
        GooglePayPriceInfoBean price = new GooglePayPriceInfoBean();
        price.priceCountryApiType = "US$";
        price.price = "1.49";
        BillingManager.getInstance().setPriceInfo("art.games.color.princess.coloring.album1", price);
        settle(2000);
        assertEquals("US$1.49", unlock.binding.price.getText().toString());

        // Products recorded as owned reach the open album: another album keeps Unlock, all pictures hides it.
        BillingManager.getInstance().setOwned("art.games.color.princess.coloring.album2");
        PurchaseManager.getInstance().restorePurchases();
        assertEquals(View.VISIBLE, b.albumUnlock.getVisibility());
        BillingManager.getInstance().setOwned("art.games.color.princess.coloring.allpictures");
        PurchaseManager.getInstance().restorePurchases();
        assertEquals(View.GONE, b.albumUnlock.getVisibility());

        // Tapping the colored material opens its drawing in the editor.
        clickAfterGuard(b.albumList.getChildAt(0));
        settle(0);
        assertEquals("m3", editor().colorData.getColorId());
    }
}

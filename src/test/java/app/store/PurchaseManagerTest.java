/*
 * Exercises the PurchaseManager singleton under Robolectric. It checks the price text before and
 * after BillingManager supplies a price, and the owned-product check that runs once MainActivity
 * starts. It also checks the restore toasts with their unlock records, and album code lookup. The
 * test object registers on the default EventBus and collects NoAdsEvent and AlbumUnlockEvent posts
 * in events, so each test can count side-effect events. setUp clears both singleton instance
 * fields before getInstance, so prices and owned products from one test never reach the next.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.newziyou.MainActivity;
import com.model.base.bean.GooglePayPriceInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.plugin.util.SpUtils;
import app.event.AlbumUnlockEvent;
import app.event.NoAdsEvent;
import sdk.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    public final List<Object> events = new ArrayList<>();
    PurchaseManager pm;

    @Subscribe
    public void onNoAds(NoAdsEvent e) { events.add(e); }

    @Subscribe
    public void onAlbum(AlbumUnlockEvent e) { events.add(e); }

    @Before
    public void setUp() {
        BillingManager.instance = null;
        PurchaseManager.instance = null;
        pm = PurchaseManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus keeps every earlier test object registered and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances the main looper clock by the given number of seconds and runs every task that falls
     * due in that span. The tests use it to step over PurchaseManager's delays.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The same value is set as text and as number. The tests expect a 2.99 price with quantity 2
     * to read "US$5.98", with the currency text as prefix.
     */
    static GooglePayPriceInfoBean price(String currency, double value) {
        GooglePayPriceInfoBean info = new GooglePayPriceInfoBean();
        info.priceCountryApiType = currency;
        info.price = String.valueOf(value);
        info.priceNumber = value;
        return info;
    }

    @Test
    public void pricesWaitForBillingThenShowAndPostAlbumEvent() {
        // Until a price arrives, the text is "loading..." and products report loading. Code 526
        // already has quantity 1.
        assertEquals("loading...", pm.getPriceText(pm.productAlbum1));
        assertTrue(pm.isPriceLoading(pm.productAlbum2));
        assertEquals(Integer.valueOf(1), pm.getQuantity(526));
        // Four seconds with no price produce no event, so the album event depends on a price
        // arriving.
        idle(4);
        assertTrue(events.isEmpty());

        // Once album1 has a price, two more seconds yield exactly one AlbumUnlockEvent and the
        // formatted "US$2.99".
        BillingManager.getInstance().setPriceInfo(pm.productAlbum1, price("US$", 2.99));
        idle(2);
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof AlbumUnlockEvent);
        assertEquals("US$2.99", pm.getPriceText(pm.productAlbum1));
        assertEquals("US$5.98", pm.getTotalPriceText(pm.productAlbum1, 2));
        assertFalse(pm.isPriceLoading(pm.productAlbum1));
    }

    @Test
    public void startRecordsOwnedNoAdsAndTurnsAdsOff() {
        BillingManager.getInstance().setOwned(pm.productNoAds);
        Robolectric.buildActivity(MainActivity.class).setup();
        // One second after start the owned no-ads product is not yet recorded, but by seven
        // seconds it is. The check therefore runs after a delay of between 1 and 7 seconds.
        idle(1);
        assertFalse(UnlockRecords.getInstance().isUnlocked(pm.productNoAds));

        idle(6);
        assertTrue(UnlockRecords.getInstance().isUnlocked(pm.productNoAds));
        assertFalse(UnlockRecords.getInstance().isUnlocked(pm.productAlbum1));
        // A no-ads unlock also writes "is_removed_ads" and posts one NoAdsEvent. album1 is not
        // owned, so it stays locked.
        assertTrue(SpUtils.getInstance().getBoolean("is_removed_ads", false));
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof NoAdsEvent);
    }

    @Test
    public void restoreRecordsOwnedProductsAndSaysSo() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing owned, restore shows "No purchases to restore" and records no unlock.
        pm.restorePurchases();
        assertEquals("No purchases to restore", ShadowToast.getTextOfLatestToast());
        assertFalse(UnlockRecords.getInstance().isUnlocked(pm.productAlbum2));

        BillingManager.getInstance().setOwned(pm.productAlbum2);
        BillingManager.getInstance().setOwned(pm.productNoAds);
        // The second restore finds both products already unlocked, so only the first run posts the
        // NoAdsEvent.
        pm.restorePurchases();
        pm.restorePurchases();
        assertEquals("Purchases restored", ShadowToast.getTextOfLatestToast());
        assertTrue(UnlockRecords.getInstance().isUnlocked(pm.productAlbum2));
        assertTrue(UnlockRecords.getInstance().isUnlocked(pm.productNoAds));
        assertFalse(UnlockRecords.getInstance().isUnlocked(pm.productAlbum1));
        assertTrue(SpUtils.getInstance().getBoolean("is_removed_ads", false));
        assertEquals("no-ads side effects only on the new unlock", 1, events.size());
    }

    @Test
    public void albumCodes() {
        // Codes do not rise with album number: 525 is album1, 524 is album2 and 526 is album3. Any
        // other code, such as 527, gives null.
        assertEquals(pm.productAlbum1, pm.getAlbumIdByCode(525));
        assertEquals(pm.productAlbum2, pm.getAlbumIdByCode(524));
        assertEquals(pm.productAlbum3, pm.getAlbumIdByCode(526));
        assertNull(pm.getAlbumIdByCode(527));
    }
}

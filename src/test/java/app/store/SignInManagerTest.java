/*
 * Drives SignInManager and its dialog through a seven-day sign-in week, choosing today's day by
 * writing a first-launch time into SpUtils. store back-dates "userFirstLaunchTime_key" so that
 * today counts as the given day, and can unlock productAllPictures, which the show rules require.
 * settle waits on TaskExecutor's executor and then runs main-looper tasks, so background work and
 * its UI updates land before assertions. startOnDay3 uses both to open the dialog, while statuses
 * and row read the adapter's per-day status and a bound row's view.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.MainActivity;
import com.app.newziyou.R;
import com.app.newziyou.adapter.SignInDayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import ad.video.ApiAdHelper;
import app.common.base.util.TaskExecutor;
import app.core.plugin.PluginManager;
import app.core.plugin.service.LocalStatReporter;
import app.core.plugin.service.StatReporter;
import app.core.plugin.util.SpUtils;
import lib.common.core.util.ClickGuard;
import sdk.ad.core.manager.AdManager;
import sdk.feature.ad.bean.AdData;

@RunWith(RobolectricTestRunner.class)
public class SignInManagerTest {

    @Before
    public void setUp() {
        // Clearing the singletons makes every test build its managers from what is stored at that
        // moment.
        SignInManager.instance = null;
        AdManager.instance = null;
        // With lastClickTime at 0 the first performClick passes ClickGuard. A repeat tap has to
        // reset it again.
        ClickGuard.lastClickTime = 0;
    }

    /** Today is sign-in day `day`; a VIP owns the all-pictures product. */
    static void store(int day, boolean vip) {
        Calendar c = Calendar.getInstance();
        // Moving the calendar back day−1 days makes today the given day. For day 3 the first
        // launch is two days ago, so days 1 and 2 lie in the past. The time is stored in seconds,
        // hence the division by 1000.
        c.add(Calendar.DAY_OF_YEAR, 1 - day);
        SpUtils.getInstance().putLong("userFirstLaunchTime_key", c.getTimeInMillis() / 1000);
        if (vip) {
            UnlockRecords.getInstance().unlock(PurchaseManager.getInstance().productAllPictures);
        }
    }

    static void settle() throws Exception {
        // Blocks until an empty task submitted to the executor has run, then gives the main looper
        // 500 ms to handle what was posted.
        TaskExecutor.getInstance().executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts the app on day 3 as a VIP and gives the sign-in dialog's list. */
    static RecyclerView startOnDay3() throws Exception {
        store(3, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No tap is needed: for a VIP on day 3 the dialog opens by itself during start.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.rv_sign_in);
    }

    static int[] statuses(RecyclerView days) {
        SignInDayAdapter adapter = (SignInDayAdapter) days.getAdapter();
        int[] s = new int[adapter.getItemCount()];
        for (int i = 0; i < s.length; i++) {
            s[i] = adapter.signDays.get(i).siginStatus;
        }
        return s;
    }

    static View row(RecyclerView days, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // only rows laid out in the dialog can be read.
        return days.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void startShowsSevenDaysToVipOnDay3() throws Exception {
        RecyclerView days = startOnDay3();
        // Before any claim, today (index 2) has status 2 and every other day 0. Past day 1 shows
        // the ad lock, future day 4 hides it as INVISIBLE, and the show raises the daily count to
        // 1.
        assertEquals("[0, 0, 2, 0, 0, 0, 0]", java.util.Arrays.toString(statuses(days)));
        assertEquals(View.VISIBLE, row(days, 0, R.id.iv_ad_lock_iv).getVisibility());
        assertEquals(View.VISIBLE, row(days, 2, R.id.iv_source_bg).getVisibility());
        assertEquals("Day 3", ((TextView) row(days, 2, R.id.tv_sigin_time)).getText().toString());
        assertEquals(View.INVISIBLE, row(days, 3, R.id.iv_ad_lock_iv).getVisibility());
        assertEquals(1, SpUtils.getInstance().getInt("SP_KEY_TODAY_HAD_SHOW_SIGIN_TIMES", 0));
    }

    @Test
    public void tappingTodayClaimsItForGood() throws Exception {
        RecyclerView days = startOnDay3();
        // Tapping today's row claims it. Its status becomes 1, the ok mark shows, the signed-day
        // count becomes 1, and LocalStatReporter records "signup_box" with value "get_day3".
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals("Reward claimed!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, statuses(days)[2]);
        assertEquals(View.VISIBLE, row(days, 2, R.id.iv_sigin_ok).getVisibility());
        assertEquals(1, SpUtils.getInstance().getInt("SP_KEY_HAD_SIGINED_DAYS", 0));
        LocalStatReporter stats = (LocalStatReporter) PluginManager.getInstance().getService(StatReporter.class);
        assertTrue(stats.events.stream().anyMatch(e -> e.getKey().equals("signup_box")
                && "get_day3".equals(e.getValue().get("value"))));

        // A fresh instance still reports today signed in and the reward name recorded, so the
        // claim outlives the object. It also refuses to show the dialog again today.
        SignInManager.instance = null;
        SignInManager later = SignInManager.getInstance();
        assertTrue(later.isTodaySignedIn());
        assertTrue(later.containsResourceName("sigin_reward_3"));
        assertFalse(later.canShowSignIn());

        // The next day in the same process: the next start offers day 4.
        nextDay(4);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        days = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sign_in);
        // On day 4 the claimed day 3 keeps status 1, and the new today, index 3, gets status 2.
        assertEquals("[0, 0, 1, 2, 0, 0, 0]", java.util.Arrays.toString(statuses(days)));
    }

    /**
     * Moves "launchTimeAndDay" one day back so the manager sees a new day, then makes today the
     * given day. The VIP unlock is not repeated because UnlockRecords already holds it from
     * earlier in the test.
     */
    static void nextDay(int day) {
        SpUtils.getInstance().putLong("launchTimeAndDay", System.currentTimeMillis() / 1000 - 86400);
        store(day, false);
    }

    @Test
    public void missedDayIsMadeUpOnlyByAWatchedRewardAd() throws Exception {
        RecyclerView days = startOnDay3();
        // With no ready ad, tapping missed day 1 leaves its status at 0 and shows no toast.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("no ad ready: nothing changes", 0, statuses(days)[0]);
        assertNull(ShadowToast.getTextOfLatestToast());

        ApiAdHelper ad = new ApiAdHelper();
        AdData data = new AdData();
        data.videoUrl = "file:///ad.mp4";
        data.playDuration = "1";
        ad.setAdData(data);
        // A ready ApiAdHelper with playDuration "1" is placed in AdManager, and notifyResult(1)
        // right after the tap reports result 1. The missed day then becomes 1 and its reward name
        // is recorded.
        AdManager.getInstance().readyAd = ad;
        // Reset because this tap on the same row comes within ClickGuard's interval of the
        // previous one.
        ClickGuard.lastClickTime = 0;
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        AdManager.getInstance().notifyResult(1);
        settle();
        assertEquals(1, statuses(days)[0]);
        assertEquals("Reward claimed!", ShadowToast.getTextOfLatestToast());
        assertTrue(SignInManager.getInstance().containsResourceName("sigin_reward_1"));
        assertFalse("a make-up does not sign today in", SignInManager.getInstance().isTodaySignedIn());

        // Past midnight with the dialog open, today's day 4 is still 0 in its list: made up the same way.
        nextDay(4);
        // With the list still open after the day changes, resetDailyState leaves index 3 at 0. It
        // is then made up through an ad exactly like a missed day.
        SignInManager.getInstance().resetDailyState();
        AdManager.getInstance().readyAd = ad;
        ClickGuard.lastClickTime = 0;
        days.findViewHolderForAdapterPosition(3).itemView.performClick();
        AdManager.getInstance().notifyResult(1);
        settle();
        assertEquals(1, statuses(days)[3]);
    }

    @Test
    public void showRulesRewardStatusAndNewDayReset() {
        store(3, false);
        SignInManager m = SignInManager.getInstance();
        // Without the all-pictures unlock the dialog is never offered. Unclaimed reward 1 reports
        // status 3, with or without the unlock.
        assertFalse(m.canShowSignIn());
        assertEquals(3, m.getRewardStatus("sigin_reward_1"));

        store(3, true);
        assertTrue(m.canShowSignIn());
        assertEquals(3, m.getRewardStatus("sigin_reward_1"));
        m.incrementShowCount();
        m.incrementShowCount();
        // After two incrementShowCount calls the dialog may no longer be shown that day.
        assertFalse(m.canShowSignIn());

        // Seven signed days plus a previous-day launch marker put today at day 8. The new instance
        // resets the show count to 0, reports status 2 for reward 1, and signIn leaves the count
        // at 7.
        SpUtils.getInstance().putInt("SP_KEY_HAD_SIGINED_DAYS", 7);
        SpUtils.getInstance().putLong("launchTimeAndDay", System.currentTimeMillis() / 1000 - 86400);
        store(8, true);
        SignInManager.instance = null;
        m = SignInManager.getInstance();
        assertEquals(0, m.getTodayShowCount());
        assertFalse("day 8 is past the sign-in week", m.canShowSignIn());
        assertEquals(2, m.getRewardStatus("sigin_reward_1"));
        m.signIn();
        assertEquals(7, m.getSignedDayCount());
        // Recording the reward name changes its status from 2 to 1.
        m.addResourceName("sigin_reward_1");
        assertEquals(1, m.getRewardStatus("sigin_reward_1"));

        SignInManager.instance = null;
        m = SignInManager.getInstance();
        assertTrue("same day: today's flag kept", m.isTodaySignedIn());
    }
}

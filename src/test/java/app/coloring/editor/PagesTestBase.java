/*
 * Provides set-up and polling helpers for the page tests. start clears singletons and static
 * caches and runs MainActivity through resume. settle, until and clickAfterGuard advance both the
 * TaskExecutor background queue and the paused main looper, because pages read on a background
 * thread and post results to the main thread. The other helpers look up the nav host, its primary
 * fragment, the current destination, and the back stack as resource entry names.
 */
package app.coloring.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.airbnb.lottie.LottieTask;
import com.app.newziyou.MainActivity;
import com.app.newziyou.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.coloring.core.adapter.MaterialListAdapter;
import app.coloring.core.store.ColoringSettings;
import app.coloring.core.store.SoundPlayer;
import app.common.base.util.TaskExecutor;
import app.store.PurchaseManager;
import lib.common.core.util.ClickGuard;
import sdk.billing.BillingManager;

/**
 * Starts the app and lets its background reads and main-thread posts run.
 */
public class PagesTestBase {
    public ActivityController<MainActivity> controller;

    public MainActivity start() {
        ColoringSettings.instance = null;
        BillingManager.instance = null;
        PurchaseManager.instance = null;
        ClickGuard.lastClickTime = 0;
        // Lottie parses on the calling thread, so animations are ready without another thread to
        // wait on.
        LottieTask.EXECUTOR = Runnable::run;
        // The adapter's loaded and scrolls maps are static and would otherwise carry one test's
        // list and scroll into the next.
        MaterialListAdapter.loaded.clear();
        MaterialListAdapter.scrolls.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * The next test starts as a fresh process would: no sound pool of this test's app, no last tap
     * on this test's clock.
     */
    @After
    public void reset() throws Exception {
        // Draining first lets pending work finish while this test's objects still exist.
        settle(0);
        SoundPlayer.instance = null;
        ClickGuard.lastClickTime = 0;
    }

    /**
     * Each round submits an empty task and blocks on it so that queued background work gets its
     * turn, then idles the main looper to run what that work posted. Three rounds cover a
     * background read that posts to the main thread, which then starts another read. Finally ms of
     * looper time pass for delayed posts.
     */
    public static void settle(long ms) throws Exception {
        for (int i = 0; i < 3; i++) {
            TaskExecutor.getInstance().executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work and main-thread posts run until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, sleeping 10 ms of real time for background threads and
        // advancing 50 ms of looper time on each pass. That is about 2 s real and 10 s looper time
        // before the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps once the click guard's interval has passed. */
    public static void clickAfterGuard(View view) throws Exception {
        // 600 ms of looper time is taken to exceed the guard interval, and it also runs pending
        // work so the tap hits the current view state.
        settle(600);
        view.performClick();
    }

    public ColoringPresenter editor() {
        // Editor and drawing pages are added over android.R.id.content, outside the nav host.
        return (ColoringPresenter) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public NavHostFragment host() {
        return (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public Fragment current() {
        // The nav host's primary navigation fragment is the page of the current destination.
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public int destination() {
        return host().getNavController().getCurrentDestination().getId();
    }

    public String stack() {
        List<String> names = new ArrayList<>();
        // Each entry becomes the resource name of its destination id, root graph first, for
        // example "[nav_graph, mainFragment, colorLibrayFragment]".
        for (NavBackStackEntry entry : host().getNavController().getCurrentBackStack().getValue()) {
            names.add(controller.get().getResources().getResourceEntryName(entry.getDestination().getId()));
        }
        return names.toString();
    }
}

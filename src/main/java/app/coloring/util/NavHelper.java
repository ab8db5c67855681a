/*
 * Shows pages in two ways: show adds a fragment over the activity's content view without a back
 * stack entry, and navigate goes through the nav graph's controller. dismiss undoes either one by
 * finding the fragment that owns a root view. openEdit and openDetail resolve a ColorInfo from
 * ColoringSettings before opening. openDetail hands its data to PageFactory through the static
 * finishData field, so that field must be set before the finish destination is created.
 */
package app.coloring.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.app.newziyou.R;
import com.app.newziyou.model.ColorInfo;
import com.model.base.BaseApp;
import com.shared.data.model.Picture;

import java.util.HashMap;

import app.coloring.core.data.ColorData;
import app.coloring.core.store.ColoringSettings;
import app.coloring.data.FinishData;
import app.coloring.editor.BasePage;
import app.coloring.editor.ColoringPresenter;
import app.coloring.editor.UnlockPage;
import app.coloring.store.EventTracker;
import app.common.base.callback.ResultCallback;

/**
 * Shows the app's pages over the nav host, and dismisses them by their root view.
 */
public class NavHelper {
    /**
     * The drawing of the finished page last opened; PageFactory builds the page with it.
     */
    public static FinishData finishData;

    public static void show(BasePage<?> page) {
        // Requires the current activity to be a FragmentActivity; otherwise the cast throws.
        FragmentActivity activity = (FragmentActivity) BaseApp.getActivity();
        // commitAllowingStateLoss lets the page be added even after the activity has saved its
        // state, but the add is lost if that saved state is later restored.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page)
                .commitAllowingStateLoss();
    }

    /**
     * Removes the page whose root view this is; a nav destination is popped from the back stack.
     */
    public static void dismiss(View root) {
        Fragment page;
        try {
            page = FragmentManager.findFragment(root);
        } catch (IllegalStateException e) {
            return;
        }
        // Pages inside the nav host are popped through the nav controller so the back stack stays
        // consistent, while pages added by show are removed directly.
        if (page.getParentFragment() instanceof NavHostFragment) {
            NavHostFragment.findNavController(page).popBackStack();
        } else {
            page.getParentFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }

    /**
     * Hides the page's view at once, then dismisses the page.
     */
    public static void hideView(View root) {
        root.setVisibility(View.GONE);
        dismiss(root);
    }

    /**
     * Opens the editor on the picture's drawing colorDrawId: the stored drawing, or a new one under
     * that id (a null id starts a new drawing).
     */
    public static void openEdit(Picture picture, String colorDrawId) {
        ColorInfo info = ColoringSettings.getInstance().getDraw(colorDrawId);
        if (info == null) {
            // A new id takes the form pictureId_millis; for example, picture p1 at 1000 ms gives
            // p1_1000.
            info = new ColorInfo(colorDrawId != null ? colorDrawId : picture.id + "_" + System.currentTimeMillis(), picture.id);
        }
        show(new ColoringPresenter(new ColorData(picture, info)));
    }

    /**
     * Opens the finished page of the picture's drawing colorDrawId: colorInfo when given, else the
     * stored drawing (a new one when none is stored).
     */
    public static void openDetail(Picture picture, String colorDrawId, ColorInfo colorInfo) {
        ColorInfo info = colorInfo != null ? colorInfo : ColoringSettings.getInstance().getDraw(colorDrawId);
        // finishData must be assigned before navigate, because PageFactory reads it when it
        // creates FinishPage.
        finishData = new FinishData(picture, info != null ? info : new ColorInfo(colorDrawId, picture.id));
        navigate(R.id.finishFragment);
    }

    public static void openFinishedWork() {
        navigate(R.id.userFinshedFragment);
    }

    public static void openLibrary() {
        navigate(R.id.colorLibrayFragment);
    }

    public static void navigate(int destination) {
        Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment).navigate(destination);
    }

    /**
     * Shows the unlock page of productId, opened from source for an album (albumCode, count
     * pictures); the only caller hands no callback.
     */
    public static void openUnlockPage(String source, String productId, int albumCode, int count, boolean album,
                                      ResultCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("product", productId);
        // When the page is not opened for an album, the album code is logged as 0.
        params.put("album", album ? albumCode : 0);
        params.put("count", count);
        EventTracker.logEvent("unlockPage", false, params);
        show(new UnlockPage(productId));
    }
}

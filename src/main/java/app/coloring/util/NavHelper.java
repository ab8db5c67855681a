package app.coloring.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.app.newziyou.model.ColorInfo;
import com.model.base.BaseApp;
import com.shared.data.model.Picture;

import java.util.List;

import app.coloring.core.data.ColorData;
import app.coloring.core.store.ColoringSettings;

import app.coloring.editor.BasePage;
import app.coloring.editor.ColoringPresenter;

/**
 * Shows the app's pages over the nav host, and dismisses them by their root view.
 */
public class NavHelper {

    public static void show(BasePage<?> page) {
        FragmentActivity activity = (FragmentActivity) BaseApp.getActivity();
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
            info = new ColorInfo(colorDrawId != null ? colorDrawId : picture.id + "_" + System.currentTimeMillis(), picture.id);
        }
        show(new ColoringPresenter(new ColorData(picture, info)));
    }

    /**
     * Opens the finished page of the saved drawing (issue 10 writes it).
     */
    public static void openDetail(Picture picture, String colorDrawId, List<?> decals) {
    }
}

/*
 * Delayed runnable for a cancelled save: if the presenter is still alive, it hides the page's root
 * view and shows the string resource free_color_12 as a toast.
 */
package app.coloring.editor;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.coloring.util.NavHelper;
import app.common.base.util.ToastHelper;

public class ShowSavedToastRunnable implements Runnable {
    public final ColorResultCallback outer;

    public ShowSavedToastRunnable(ColorResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (!outer.presenter.isAlive()) {
            return;
        }
        NavHelper.hideView(outer.presenter.binding.getRoot());
        ToastHelper.getInstance().show(BaseApp.app(), BaseApp.getActivity().getString(R.string.free_color_12));
    }
}

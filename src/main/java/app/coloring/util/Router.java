/*
 * Both routes show the same DrawingPage over the content view through NavHelper.show. They differ
 * only in the title resource and in the route name logged as a "route" event.
 */
package app.coloring.util;

import com.app.newziyou.R;
import com.app.newziyou.model.ColorInfo;
import com.app.newziyou.widget.DecalView;
import com.shared.data.model.Picture;

import java.util.List;

import app.coloring.editor.DrawingPage;
import app.coloring.store.EventTracker;

/**
 * Hands a finished drawing and its decals on to the next screen, the detail view or the decal
 * editor: a page showing the drawing under the route's title.
 */
public class Router {
    public static void openDetail(Picture picture, ColorInfo colorInfo, List<DecalView.Decal> decals) {
        open("detail", R.string.pages_detail, picture, colorInfo, decals);
    }

    public static void openEdit(Picture picture, ColorInfo colorInfo, List<DecalView.Decal> decals) {
        open("decal_edit", R.string.pages_edit, picture, colorInfo, decals);
    }

    public static void open(String to, int title, Picture p, ColorInfo info, List<DecalView.Decal> list) {
        // The page is shown before the event is logged, so if show throws, nothing is logged.
        NavHelper.show(new DrawingPage(title, p, info, list));
        EventTracker.trackEvent("route", to);
    }
}

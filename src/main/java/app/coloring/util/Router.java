package app.coloring.util;

import com.app.newziyou.model.ColorInfo;
import com.app.newziyou.widget.DecalView;
import com.shared.data.model.Picture;

import java.util.List;

import app.coloring.store.EventTracker;

/**
 * Hands a finished drawing and its decals on to the next screen, the detail view or the decal
 * editor: the last request is kept here for that screen to read.
 */
public class Router {
    public static String route;
    public static Picture picture;
    public static ColorInfo colorInfo;
    public static List<DecalView.Decal> decals;

    public static void openDetail(Picture picture, ColorInfo colorInfo, List<DecalView.Decal> decals) {
        open("detail", picture, colorInfo, decals);
    }

    public static void openEdit(Picture picture, ColorInfo colorInfo, List<DecalView.Decal> decals) {
        open("decal_edit", picture, colorInfo, decals);
    }

    public static void open(String to, Picture p, ColorInfo info, List<DecalView.Decal> list) {
        route = to;
        picture = p;
        colorInfo = info;
        decals = list;
        EventTracker.trackEvent("route", to);
    }
}

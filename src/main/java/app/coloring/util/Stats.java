/*
 * Reads a picture's wide flag, treating null as not wide, and forwards accepted taps to
 * ClickTracker.
 */
package app.coloring.util;

import com.shared.data.model.Picture;

import lib.common.core.util.ClickTracker;

/**
 * Facts about pictures that the pages share.
 */
public class Stats {

    public static boolean isWide(Picture picture) {
        return picture != null && picture.wide;
    }

    /**
     * An accepted tap on a page's button.
     */
    public static void logClick() {
        ClickTracker.trackClick();
    }
}

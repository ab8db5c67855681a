package app.coloring.util;

import com.shared.data.model.Picture;

/**
 * Facts about pictures that the pages share.
 */
public class Stats {

    public static boolean isWide(Picture picture) {
        return picture != null && picture.wide;
    }
}

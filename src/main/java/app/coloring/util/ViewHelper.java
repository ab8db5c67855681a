/*
 * Makes the view fully transparent, then animates its alpha to 1 over 300 ms.
 */
package app.coloring.util;

import android.view.View;

/**
 * Small view effects.
 */
public class ViewHelper {
    /**
     * Readies a view that is about to be shown: it fades in.
     */
    public static void prepare(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}

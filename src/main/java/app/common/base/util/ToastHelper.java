/*
 * Lazily created singleton that shows text as a short toast; Toast.show needs a thread with a
 * Looper, normally the main thread.
 */
package app.common.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastHelper {
    public static ToastHelper instance;

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

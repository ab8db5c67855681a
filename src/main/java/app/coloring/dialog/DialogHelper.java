package app.coloring.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.common.base.callback.ResultCallback;

/**
 * The app's dialogs.
 */
public class DialogHelper {

    /**
     * Asks the user to confirm the message; OK hands true to the callback, cancel nothing.
     */
    public static void showUnlock(Activity activity, int message, final ResultCallback<Boolean> callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onResult(true))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

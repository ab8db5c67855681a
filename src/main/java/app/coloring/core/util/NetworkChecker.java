package app.coloring.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.model.base.BaseApp;

/**
 * Whether the device is online.
 */
public class NetworkChecker {
    @SuppressWarnings("deprecation")
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Lazily creates one instance that reads the package name and the version from the application's
 * package manager on every call.
 */
package sdk.ad.core.helper;

import android.content.pm.PackageManager;

import com.model.base.BaseApp;

/**
 * This app's package name and version name.
 */
public class AppInfo {
    public static AppInfo instance;

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public String getPackageName() {
        return BaseApp.app().getPackageName();
    }

    public String getVersionName() {
        try {
            // Looks up this app's own package; if the lookup fails, an empty string is returned.
            return BaseApp.app().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

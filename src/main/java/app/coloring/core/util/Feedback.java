package app.coloring.core.util;

import android.content.Context;
import android.os.Vibrator;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.coloring.core.store.ColoringSettings;
import app.coloring.core.store.SoundPlayer;

/**
 * Click sound, vibration and pointer travel for the editor and pages.
 */
public class Feedback {

    public static void playClick() {
        if (ColoringSettings.getInstance().isSoundEnabled()) {
            SoundPlayer.getInstance().playEffect(R.raw.click_bg);
        }
    }

    public static double distance(float x, float y, float prevX, float prevY) {
        return Math.hypot(x - prevX, y - prevY);
    }

    public static void vibrate(long ms) {
        Vibrator vibrator = (Vibrator) BaseApp.app().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }
}

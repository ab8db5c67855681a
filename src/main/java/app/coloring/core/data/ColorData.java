package app.coloring.core.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.app.newziyou.model.ColorInfo;
import com.model.base.BaseApp;
import com.shared.data.model.Picture;

import java.io.InputStream;

import app.coloring.core.store.ColoringSettings;
import app.coloring.core.util.ResourceHelper;
import app.coloring.util.Stats;
import app.common.base.callback.ResultCallback;
import app.common.base.util.TaskExecutor;

/**
 * What the editor colors: the picture (info is the same picture, as stats and settings name it)
 * and its drawing (colorInfo; drawInfo follows the stored record of that drawing).
 */
public class ColorData {
    public final Picture picture;
    public final Picture info;
    public final ColorInfo colorInfo;
    public ColorInfo drawInfo;
    public final boolean wide;
    public long startedAt;
    public long activeMs;

    public ColorData(Picture picture, ColorInfo colorInfo) {
        this.picture = picture;
        this.info = picture;
        this.colorInfo = colorInfo;
        this.drawInfo = colorInfo;
        this.wide = Stats.isWide(picture);
    }

    public String getColorId() {
        return colorInfo.ColorDrawId;
    }

    /**
     * Prepares the drawing off the main thread: decodes the picture's line art into ResourceHelper
     * (under the picture id). Reports on the main thread whether it could.
     */
    public void save(final ResultCallback<Boolean> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap art = null;
                try (InputStream in = BaseApp.app().getAssets().open(picture.path)) {
                    art = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    art = null;
                }
                if (art != null) {
                    ResourceHelper.put(info.id, art);
                }
                final boolean ok = art != null;
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(ok);
                    }
                });
            }
        });
    }

    /**
     * Follows the stored record of this drawing once settings hold one.
     */
    public void refresh() {
        ColorInfo stored = ColoringSettings.getInstance().getDraw(getColorId());
        if (stored != null) {
            drawInfo = stored;
        }
    }

    /** Time spent on the page, counted between start and stop. */
    public void start() {
        startedAt = SystemClock.uptimeMillis();
    }

    public void stop() {
        if (startedAt > 0) {
            activeMs += SystemClock.uptimeMillis() - startedAt;
            startedAt = 0;
        }
    }
}

package app.coloring.data;

import com.app.newziyou.model.ColorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.coloring.core.store.ColoringSettings;

/**
 * The user's works: the drawings the editor recorded, newest first. key names the version of
 * the list last read (how many, and the newest change).
 */
public class WorkData {
    public String key;

    public ArrayList<ColorInfo> getItems() {
        ArrayList<ColorInfo> items = new ArrayList<>(ColoringSettings.getInstance().getDraws().values());
        Collections.sort(items, new Comparator<ColorInfo>() {
            @Override
            public int compare(ColorInfo a, ColorInfo b) {
                return Long.compare(b.updateTime, a.updateTime);
            }
        });
        key = items.size() + ":" + (items.isEmpty() ? 0 : items.get(0).updateTime);
        return items;
    }

    /**
     * The picture's most recently changed drawing, or null when it has none.
     */
    public static ColorInfo latestDraw(String pictureId) {
        ColorInfo latest = null;
        for (ColorInfo info : ColoringSettings.getInstance().getDraws().values()) {
            if (info.pictureId != null && info.pictureId.equals(pictureId) && (latest == null || info.updateTime > latest.updateTime)) {
                latest = info;
            }
        }
        return latest;
    }
}

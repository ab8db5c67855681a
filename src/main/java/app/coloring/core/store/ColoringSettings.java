/*
 * Keeps the editor's stored switches and the user's drawings in a singleton over SpUtils. Drawings
 * are read lazily from one JSON array on the first getDraws and stay in memory afterwards.
 * recordDraw adds or replaces one drawing, and saveState writes the whole map back as a list, so
 * the stored copy matches memory only when changes go through them. Purchase state is answered by
 * UnlockRecords.
 */
package app.coloring.core.store;

import com.app.newziyou.model.ColorInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.core.plugin.util.SpUtils;
import app.store.UnlockRecords;
import common.util.JsonUtils;

/**
 * The editor's settings (sound, vibration) and the user's drawings, stored as JSON under "draws".
 */
public class ColoringSettings {
    public static final String KEY_SOUND = "sound_on";
    public static final String KEY_VIBRATION = "vibration_on";
    public static final String KEY_DRAWS = "draws";
    public static ColoringSettings instance;
    /**
     * Null until the first getDraws; after that, it is the in-memory copy that every read and
     * write uses.
     */
    public LinkedHashMap<String, ColorInfo> draws;

    public static ColoringSettings getInstance() {
        if (instance == null) {
            // Locks only for the first creation, and checks again inside the lock so two threads
            // cannot both create an instance.
            synchronized (ColoringSettings.class) {
                if (instance == null) {
                    instance = new ColoringSettings();
                }
            }
        }
        return instance;
    }

    public boolean isSoundEnabled() {
        // Both switches default to on when they have never been set.
        return SpUtils.getInstance().getBoolean(KEY_SOUND, true);
    }

    public boolean isVibrationEnabled() {
        return SpUtils.getInstance().getBoolean(KEY_VIBRATION, true);
    }

    /** The drawings, by id, in the order first recorded. */
    public LinkedHashMap<String, ColorInfo> getDraws() {
        if (draws == null) {
            draws = new LinkedHashMap<>();
            // With nothing stored yet, the map stays empty.
            String json = SpUtils.getInstance().getString(KEY_DRAWS, null);
            if (json != null) {
                List<ColorInfo> list = JsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<ColorInfo>>() {
                }.getType());
                for (ColorInfo info : list) {
                    // Keyed by ColorDrawId; a later entry with the same id replaces the earlier
                    // one but keeps its first position.
                    draws.put(info.ColorDrawId, info);
                }
            }
        }
        return draws;
    }

    public ColorInfo getDraw(String colorDrawId) {
        return colorDrawId == null ? null : getDraws().get(colorDrawId);
    }

    /** Records a drawing of the picture the first time it is drawn on, and stores all. */
    public void recordDraw(String pictureId, ColorInfo drawInfo) {
        // The picture id is set on the record itself, so it is stored with the drawing.
        drawInfo.pictureId = pictureId;
        // A record with an existing id is replaced in place, keeping its order.
        getDraws().put(drawInfo.ColorDrawId, drawInfo);
        saveState();
    }

    public void saveState() {
        // Writes all drawings as one array in map order, which getDraws reads back.
        SpUtils.getInstance().putString(KEY_DRAWS, JsonUtils.getGson().toJson(new ArrayList<>(getDraws().values())));
    }

    /**
     * Whether the store product (an album, all pictures) is bought.
     */
    public boolean isPurchased(String code) {
        return UnlockRecords.getInstance().isUnlocked(code);
    }
}

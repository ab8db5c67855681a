/*
 * Plain data for one API video ad, parsed by Gson from the stored setting and read through its
 * getters by the ad code. Lists and maps start empty, so when the JSON leaves one out its getter
 * returns an empty collection rather than null. A value given as null in the JSON still replaces
 * that default.
 */
package sdk.feature.ad.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One API video ad as its setting describes it (JSON with these field names). imageList entries
 * carry the image url under "cAdRes"; extraInfo carries the tap's url ("atu") and kind ("att": 2
 * or 3 opens the store).
 */
public class AdData {
    public int type;
    public String appId;
    public String unitType;
    public String title;
    public String description;
    public List<String> keywords = new ArrayList<>();
    public String videoUrl;
    public String iconUrl;
    /**
     * Each entry is one image's map, whose JSON numbers arrive as Double and text as String.
     */
    public List<Map<String, Object>> imageList = new ArrayList<>();
    /**
     * A whole number that AdManager passes to VideoActivity as videoDura and that also sets the
     * helper's videoDuration.
     */
    public int duration;
    /**
     * Held as text, unlike duration, and passed on to VideoActivity as keep.
     */
    public String playDuration;
    public String targetUrl;
    public int showCount;
    public String progressType;
    public Map<String, Object> progressMap = new HashMap<>();
    public Map<String, Object> dataMap = new HashMap<>();
    public Map<String, Object> params = new HashMap<>();
    /**
     * AdManager reads "att" from here: a number becomes the tap kind, and anything else becomes 0.
     */
    public Map<String, Object> extraInfo = new HashMap<>();

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Map<String, Object>> getImageList() {
        return imageList;
    }

    public int getDuration() {
        return duration;
    }

    public String getPlayDuration() {
        return playDuration;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getProgressType() {
        return progressType;
    }

    public Map<String, Object> getProgressMap() {
        return progressMap;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}

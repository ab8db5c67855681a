/*
 * Holds the app-wide colour-picker state: a list of colour groups parsed once from a JSON asset,
 * the chosen child colour for each group, the selected group index, an optional custom colour and
 * the selected fill pattern. getColorGroups must run before the lookups that read colorMap,
 * because colorMap stays null until then and those lookups return null, false or nothing.
 * getCurrentColorBean turns this state into one bean: either a fresh custom-colour bean or the
 * stored bean for the selected group, with the pattern asset attached for pattern-type colours.
 * Patterns are built lazily, and the default pattern object is shared by getPatterns and
 * getSelectedPattern.
 */
package app.store;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.bean.ColorTheme;
import com.app.newziyou.bean.picker.ColorGroup;
import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;

import app.util.ColorUtils;
import common.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorPickerManager {

    public static ColorPickerManager instance;

    public static ColorPickerManager getInstance() {
        if (instance == null) {
            synchronized (ColorPickerManager.class) {
                if (instance == null) {
                    instance = new ColorPickerManager();
                }
            }
        }
        return instance;
    }

    public ColorPickerManager() {

    }

    public ArrayList<ColorGroup> colorGroups;
    /**
     * Maps each group index to the child colour chosen in that group; getColorGroups seeds every
     * index with the group's first child.
     */
    public HashMap<Integer, ColorGroup.ColorInfoItemBean> colorMap;
    /**
     * Index into colorGroups and key into colorMap; setSelectedGroup changes it but does not check
     * it against the list size.
     */
    public int selectedIndex = 0;
    public ColorGroup selectedGroup;
    public boolean customSelected;
    public Integer customColor;
    public boolean enabled;
    public ColorTheme selectedPattern;
    public ColorTheme defaultPattern;
    public final String jsonPath = "json/new_color_picker.json";
    public final ArrayList<ColorTheme> patterns = new ArrayList<>();

    /**
     * A custom colour wins over the group selection and is returned as a new bean; otherwise the
     * bean stored in colorMap is returned itself, not a copy.
     */
    public ColorGroup.ColorInfoItemBean getCurrentColorBean() {
        ColorGroup.ColorInfoItemBean colorInfo = new ColorGroup.ColorInfoItemBean();
        if (customSelected) {
            colorInfo.uniqueId = "color_pick";
            colorInfo.colorType = 0;
            colorInfo.childColor = ColorUtils.getColor(customColor);
        } else {
            colorInfo = getSelectedColorBean();
            // For colour type 3 the shape path is written onto the shared bean, so it keeps
            // whatever pattern was selected at the most recent call.
            if (colorInfo.colorType == 3) {
                colorInfo.shapeAssetsPath = getSelectedPattern().assetsPath;
            }
        }
        return colorInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCustomSelected() {
        return customSelected;
    }

    public Integer getCustomColor() {
        return customColor;
    }

    /**
     * Compares by reference, so only the exact bean object stored for the selected index matches;
     * an equal but separate bean gives false.
     */
    public boolean isSelectedColor(ColorGroup.ColorInfoItemBean item) {
        if (null == colorMap) {
            return false;
        }
        return item == colorMap.get(getSelectedIndex());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ColorGroup.ColorInfoItemBean getSelectedColorBean() {
        if (null == colorMap) {
            return null;
        }
        return colorMap.get(getSelectedIndex());
    }

    /**
     * Calls getColorGroups, so it triggers the JSON load if needed; it throws if the list is empty
     * or selectedIndex is out of range.
     */
    public List<ColorGroup.ColorInfoItemBean> getSelectedGroupColors() {
        return getColorGroups().get(getSelectedIndex()).childenColors;
    }

    public ColorTheme getDefaultPattern() {
        if (null == defaultPattern) {
            defaultPattern = new ColorTheme(
                    "shangfen",
                    "loosepowder/1.png",
                    R.mipmap.zx01372024405,
                    R.mipmap.zx476864637,
                    R.mipmap.zx01094742430
            );
        }
        return defaultPattern;
    }

    /**
     * Falls back to the shared default pattern and stores it, so a pattern is always returned even
     * before setSelectedPattern is called.
     */
    @NonNull
    public ColorTheme getSelectedPattern() {
        if (null == selectedPattern) {
            selectedPattern = getDefaultPattern();
        }
        return selectedPattern;
    }

    public String readColorJson() {
        return AssetsUtils.getInstance().readText(BaseApp.app(), jsonPath);
    }

    /**
     * Loads only once: colorGroups is set before parsing, so an empty or unread asset leaves an
     * empty list that is never read again.
     */
    public ArrayList<ColorGroup> getColorGroups() {
        if (null == colorGroups) {
            colorGroups = new ArrayList<>();
            colorMap = new HashMap<>();
            // json
            String json = readColorJson();
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<ArrayList<ColorGroup>>() {
                }.getType();
                ArrayList<ColorGroup> myList = JsonUtils.getGson().fromJson(json, listType);
                for (int t = 0; t < myList.size(); ++t) {
                    ColorGroup colorGroup = myList.get(t);
                    // The group id joins base and gradient colour; for example, base "#FF0000"
                    // with gradient "#00FF00" gives "#FF0000#00FF00", and with no gradient it
                    // gives just "#FF0000".
                    colorGroup.uniqueId = colorGroup.baseColor + (TextUtils.isEmpty(colorGroup.gradientColor) ? "" : colorGroup.gradientColor);
                    // Seeds the choice for group t with its first child; a group with no children
                    // throws here.
                    colorMap.put(t, colorGroup.childenColors.get(0));

                    if (t == 0) {
                        selectedGroup = colorGroup;
                    }

                    // 解析子色域
                    for (ColorGroup.ColorInfoItemBean colorInfo : colorGroup.childenColors) {
                        // A child's id is its shape asset path when it has one, else its colour
                        // string, and every child inherits the group's colour type.
                        if (!TextUtils.isEmpty(colorInfo.shapeAssetsPath)) {
                            colorInfo.uniqueId = colorInfo.shapeAssetsPath;
                        } else {
                            colorInfo.uniqueId = colorInfo.childColor;
                        }
                        colorInfo.colorType = colorGroup.colorType;
                    }
                }

                colorGroups = myList;
            }

        }
        return colorGroups;
    }

    public ColorGroup getSelectedGroup() {
        return selectedGroup;
    }

    /**
     * Uses a regular expression and replaces each occurrence, so "pingtu/a.png" becomes
     * "pingtuSmall/a.png".
     */
    public String toSmallPingtu(String colorPattern) {
        return colorPattern.replaceAll("pingtu", "pingtuSmall");
    }

    /**
     * Fills the final list on the first call only and returns the same list afterwards, so callers
     * share and can change it.
     */
    public ArrayList<ColorTheme> getPatterns() {

        if (!patterns.isEmpty()) {
            return patterns;
        }

        // Adds the same object that getDefaultPattern caches, so reference checks against the
        // selected default pattern still hold.
        patterns.add(getDefaultPattern());
        // 2.蝴蝶
        patterns.add(new ColorTheme("hudie",
                "loosepowder/2.png",
                R.mipmap.zx113373704,
                R.mipmap.zx1962262746,
                R.mipmap.zx709298849
        ));
        //3.气泡
        patterns.add(new ColorTheme("qipao",
                "loosepowder/3.png",
                R.mipmap.zx1530435473,
                R.mipmap.zx0915642781,
                R.mipmap.zx632437812
        ));
        //5.雪花
        patterns.add(new ColorTheme("xuehua",
                "loosepowder/5.png",
                R.mipmap.zx1771860967,
                R.mipmap.zx0674217287,
                R.mipmap.zx0650947584
        ));
        //6.星星
        patterns.add(new ColorTheme("xingxing",
                "loosepowder/6.png",
                R.mipmap.zx100077911,
                R.mipmap.zx1948966953,
                R.mipmap.zx02081426886
        ));
        // 8.闪屏
        patterns.add(new ColorTheme("shanping",
                "loosepowder/8.png",
                R.mipmap.zx2069150892,
                R.mipmap.zx0376927362,
                R.mipmap.zx01001583899
        ));
        //9.雷石
        patterns.add(new ColorTheme("leishi",
                "loosepowder/9.png",
                R.mipmap.zx607880860,
                R.mipmap.zx01838197394,
                R.mipmap.zx01033645569
        ));

        return patterns;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCustomSelected(boolean customSelected) {
        this.customSelected = customSelected;
    }

    public void setCustomColor(Integer customColor, Integer integer) {
        this.customColor = customColor;
    }

    /**
     * Index and group are set together; colorMap is left unchanged, so the new group keeps its
     * earlier child choice.
     */
    public void setSelectedGroup(int selectedIndex, ColorGroup colorGroup) {
        this.selectedIndex = selectedIndex;
        this.selectedGroup = colorGroup;
    }

    public void putSelectedColor(ColorGroup.ColorInfoItemBean item) {
        putColorBean(getSelectedIndex(), item);
    }

    /**
     * Silently does nothing until getColorGroups has created colorMap.
     */
    public void putColorBean(int selectedIndex, ColorGroup.ColorInfoItemBean item) {
        if (null == colorMap) {
            return;
        }
        colorMap.put(selectedIndex, item);
    }

    public void setSelectedPattern(ColorTheme colorPattern) {
        this.selectedPattern = colorPattern;
    }
}

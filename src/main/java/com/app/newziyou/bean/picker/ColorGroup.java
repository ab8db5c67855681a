/*
 * Plain picker model: a group holds its own colours and type, and ColorInfoItemBean describes each
 * child colour with its own type, shape image and unlock flag.
 */
package com.app.newziyou.bean.picker;

import java.util.ArrayList;

/**
 * One group of the colour picker (json/new_color_picker.json): its base (and gradient) colour, its
 * type (0 solid, 2 gradient, 3 loose powder over the selected pattern, 4 tiled image) and its
 * child colours.
 */
public class ColorGroup {
    public String uniqueId;
    public String baseColor;
    public String gradientColor;
    public int colorType;
    /**
     * Null unless filled, because the field has no initial list.
     */
    public ArrayList<ColorInfoItemBean> childenColors;

    /**
     * One colour: childColor is "#RRGGBB" or a comma list of stops; shapeAssetsPath an asset image;
     * unlockModel 1 needs unlocking before use.
     */
    public static class ColorInfoItemBean {
        public String uniqueId;
        public int colorType;
        public String childColor;
        public String shapeAssetsPath;
        public int unlockModel;
    }
}

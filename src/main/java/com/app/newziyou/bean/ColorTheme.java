/*
 * Plain holder filled by one constructor: a pattern's display name, the asset path of its shape
 * image, and three int ids for its cover, its list icon and its selected list icon.
 */
package com.app.newziyou.bean;

/**
 * A loose-powder pattern: its name, its shape image in the assets and its three images (the cover
 * drawn over swatches, the icon in the pattern list and that icon when selected).
 */
public class ColorTheme {
    public String name;
    public String assetsPath;
    public int iconCoverRID;
    public int iconRID;
    public int iconSelectedRID;

    public ColorTheme(String name, String assetsPath, int iconCoverRID, int iconRID, int iconSelectedRID) {
        this.name = name;
        this.assetsPath = assetsPath;
        this.iconCoverRID = iconCoverRID;
        this.iconRID = iconRID;
        this.iconSelectedRID = iconSelectedRID;
    }
}

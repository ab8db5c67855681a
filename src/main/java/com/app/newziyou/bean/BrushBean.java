/*
 * Plain data holder whose four values are all set by one constructor: rawResource is a raw
 * resource id and assetsPath is an asset path.
 */
package com.app.newziyou.bean;

/**
 * A brush: its loop sound, its width against the brush size, its opacity and, for the stamp,
 * the asset image it prints.
 */
public class BrushBean {
    public int rawResource;
    public float widthScale;
    public int alpha;
    public String assetsPath;

    public BrushBean(int rawResource, float widthScale, int alpha, String assetsPath) {
        this.rawResource = rawResource;
        this.widthScale = widthScale;
        this.alpha = alpha;
        this.assetsPath = assetsPath;
    }
}

/*
 * Plain data for one picture. The empty constructor leaves every field null or false, to be filled
 * field by field.
 */
package com.shared.data.model;

/**
 * A picture to color: its id, the asset path of its line art and whether it is wide (portrait
 * 485×862) rather than square.
 */
public class Picture {
    public String id;
    public String path;
    public boolean wide;

    public Picture() {
    }

    public Picture(String id, String path, boolean wide) {
        this.id = id;
        this.path = path;
        this.wide = wide;
    }
}

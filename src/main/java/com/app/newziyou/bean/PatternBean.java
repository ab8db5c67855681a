/*
 * Holds only a pattern's name and shape path; unlike ColorTheme, it carries no icon ids.
 */
package com.app.newziyou.bean;

/**
 * The loose-powder pattern picked in the colour picker: its name and shape image.
 */
public class PatternBean {
    public String name;
    public String assetsPath;

    public PatternBean(String name, String assetsPath) {
        this.name = name;
        this.assetsPath = assetsPath;
    }
}

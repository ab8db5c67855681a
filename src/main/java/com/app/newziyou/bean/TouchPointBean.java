/*
 * Records a touch position. The constructor sets only x and y, so color stays null until it is
 * assigned.
 */
package com.app.newziyou.bean;

import com.app.newziyou.bean.picker.ColorGroup;

/**
 * A touch on the canvas (view coordinates) and the colour it paints in.
 */
public class TouchPointBean {
    public float x;
    public float y;
    public ColorGroup.ColorInfoItemBean color;

    public TouchPointBean(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

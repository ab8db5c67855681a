/*
 * Holds the palette panel's single listener and passes item-applied events on to it. Callers set
 * the listener first, and the panel then calls notifyColorItemClick.
 */
package com.app.newziyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The colour picker's panel (groups, swatches, patterns, size). It tells its listener when a
 * colour item in it is applied.
 */
public class ColorPaletteView extends LinearLayout {
    public OnColorItemClickListener listener;

    public interface OnColorItemClickListener {
        void onColorItemClick();
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while no listener is set, so calling it before setOnColorItemClickListener
     * simply drops the event.
     */
    public void notifyColorItemClick() {
        if (listener != null) {
            listener.onColorItemClick();
        }
    }
}

/*
 * Holds typed references to a drawing page: its title text, the DecalView that shows the drawing
 * and a back control, found once by id.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.newziyou.R;
import com.app.newziyou.widget.DecalView;

/**
 * View binding of layout/page_drawing.xml (a finished drawing under a title).
 */
public final class PageDrawingBinding {
    public final FrameLayout rootView;
    public final TextView title;
    public final DecalView drawing;
    public final TextView back;

    /**
     * The field names differ from the ids: title maps to drawing_title, drawing to drawing_view
     * and back to drawing_back.
     */
    private PageDrawingBinding(FrameLayout rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.drawing_title);
        drawing = rootView.findViewById(R.id.drawing_view);
        back = rootView.findViewById(R.id.drawing_back);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The inflated view stays unattached, so callers add it themselves.
     */
    public static PageDrawingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.page_drawing, parent, false));
    }

    public static PageDrawingBinding bind(View rootView) {
        return new PageDrawingBinding((FrameLayout) rootView);
    }
}

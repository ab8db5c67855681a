/*
 * Holds typed references to the home page's three text entries, library, works and restore, under
 * a LinearLayout root.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.newziyou.R;

/**
 * View binding of layout/page_home.xml (the home page).
 */
public final class PageHomeBinding {
    public final LinearLayout rootView;
    public final TextView library;
    public final TextView works;
    public final TextView restore;

    /**
     * The fields drop the home_ prefix of their ids, and a missing id leaves the field null.
     */
    private PageHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        library = rootView.findViewById(R.id.home_library);
        works = rootView.findViewById(R.id.home_works);
        restore = rootView.findViewById(R.id.home_restore);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Always detached after inflation; parent only supplies layout parameters.
     */
    public static PageHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.page_home, parent, false));
    }

    /**
     * The root must be a LinearLayout, or the cast throws.
     */
    public static PageHomeBinding bind(View rootView) {
        return new PageHomeBinding((LinearLayout) rootView);
    }
}

/*
 * Wraps only the root of layout zx1197217174; no child views are looked up.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;

/**
 * View binding of layout zx1197217174 (a question row).
 */
public final class Zx1197217174Binding {
    public final ConstraintLayout rootView;

    private Zx1197217174Binding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static Zx1197217174Binding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater creates no layout params from the root's layout_
        // attributes, so the view gets its parent's defaults when it is added.
        return new Zx1197217174Binding((ConstraintLayout) inflater.inflate(R.layout.zx1197217174, null, false));
    }
}

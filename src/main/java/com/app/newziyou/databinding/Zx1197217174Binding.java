package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;

/**
 * View binding of layout zx1197217174 (a question row).
 */
public final class Zx1197217174Binding {
    public final ConstraintLayout rootView;
    public final View questionItemBg;
    public final TextView questionItemTv;

    private Zx1197217174Binding(ConstraintLayout rootView, View questionItemBg, TextView questionItemTv) {
        this.rootView = rootView;
        this.questionItemBg = questionItemBg;
        this.questionItemTv = questionItemTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static Zx1197217174Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static Zx1197217174Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.zx1197217174, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Zx1197217174Binding bind(View root) {
        return new Zx1197217174Binding((ConstraintLayout) root, root.findViewById(R.id.question_item_bg),
                root.findViewById(R.id.question_item_tv));
    }
}

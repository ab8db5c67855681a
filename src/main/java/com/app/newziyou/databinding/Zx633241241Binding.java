package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.newziyou.R;

/**
 * View binding of layout zx633241241 (the editor's toolbar): b back, m find, G undo, l delete,
 * F save.
 */
public final class Zx633241241Binding {
    public final LinearLayout rootView;
    public final TextView b;
    public final ImageView m;
    public final TextView G;
    public final TextView l;
    public final TextView F;

    private Zx633241241Binding(LinearLayout rootView, TextView b, ImageView m, TextView G, TextView l, TextView F) {
        this.rootView = rootView;
        this.b = b;
        this.m = m;
        this.G = G;
        this.l = l;
        this.F = F;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static Zx633241241Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static Zx633241241Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.zx633241241, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Zx633241241Binding bind(View root) {
        return new Zx633241241Binding((LinearLayout) root, root.findViewById(R.id.back_iv), root.findViewById(R.id.find_iv),
                root.findViewById(R.id.undo_iv), root.findViewById(R.id.delete_iv), root.findViewById(R.id.tv_save));
    }
}

package com.app.newziyou.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.newziyou.R;

/**
 * View binding of layout zx633241241 (the editor's toolbar): b back, m find, G undo, l delete,
 * F save.
 */
public final class Zx633241241Binding {
    public final TextView b;
    public final ImageView m;
    public final TextView G;
    public final TextView l;
    public final TextView F;

    private Zx633241241Binding(TextView b, ImageView m, TextView G, TextView l, TextView F) {
        this.b = b;
        this.m = m;
        this.G = G;
        this.l = l;
        this.F = F;
    }

    public static Zx633241241Binding bind(View root) {
        return new Zx633241241Binding(root.findViewById(R.id.back_iv), root.findViewById(R.id.find_iv),
                root.findViewById(R.id.undo_iv), root.findViewById(R.id.delete_iv), root.findViewById(R.id.tv_save));
    }
}

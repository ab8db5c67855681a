/*
 * Binds the editor toolbar's five controls from a view that is already inflated, searching only
 * inside that view.
 */
package com.app.newziyou.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.newziyou.R;

/**
 * View binding of layout zx633241241 (the editor's toolbar).
 */
public final class Zx633241241Binding {
    public final TextView backIv;
    public final ImageView findIv;
    public final TextView undoIv;
    public final TextView deleteIv;
    public final TextView tvSave;

    /**
     * Private, so instances come only from bind, which passes in the views it has already looked
     * up.
     */
    private Zx633241241Binding(TextView backIv, ImageView findIv, TextView undoIv, TextView deleteIv,
            TextView tvSave) {
        this.backIv = backIv;
        this.findIv = findIv;
        this.undoIv = undoIv;
        this.deleteIv = deleteIv;
        this.tvSave = tvSave;
    }

    public static Zx633241241Binding bind(View root) {
        // Each id is looked up under root, so root must be the included toolbar view, not the
        // whole page; a missing id gives null.
        return new Zx633241241Binding(root.findViewById(R.id.back_iv), root.findViewById(R.id.find_iv),
                root.findViewById(R.id.undo_iv), root.findViewById(R.id.delete_iv), root.findViewById(R.id.tv_save));
    }
}

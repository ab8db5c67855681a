package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of layout/zx1178595531.xml (an album's page): c app bar, d count, e thumbnail,
 * f subtitle, g material list, h back, i collapsed title, j title, k top bar, l unlock button.
 */
public final class Zx1178595531Binding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout c;
    public final TextView d;
    public final ImageView e;
    public final TextView f;
    public final RecyclerView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final FrameLayout k;
    public final TextView l;

    private Zx1178595531Binding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        c = rootView.findViewById(R.id.album_app_bar);
        d = rootView.findViewById(R.id.album_count);
        e = rootView.findViewById(R.id.album_thumb);
        f = rootView.findViewById(R.id.album_subtitle);
        g = rootView.findViewById(R.id.album_list);
        h = rootView.findViewById(R.id.album_back);
        i = rootView.findViewById(R.id.album_bar_title);
        j = rootView.findViewById(R.id.album_title);
        k = rootView.findViewById(R.id.album_bar);
        l = rootView.findViewById(R.id.album_unlock);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static Zx1178595531Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.zx1178595531, parent, false));
    }

    public static Zx1178595531Binding bind(View rootView) {
        return new Zx1178595531Binding((CoordinatorLayout) rootView);
    }
}

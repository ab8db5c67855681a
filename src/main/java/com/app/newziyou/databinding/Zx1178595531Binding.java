/*
 * Holds typed references to an album page under a CoordinatorLayout root: its AppBarLayout, count,
 * thumbnail, subtitle, two titles, list, back and unlock controls, and a bar frame, each found
 * once by id.
 */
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
 * View binding of layout/zx1178595531.xml (an album's page).
 */
public final class Zx1178595531Binding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout albumAppBar;
    public final TextView albumCount;
    public final ImageView albumThumb;
    public final TextView albumSubtitle;
    public final RecyclerView albumList;
    public final TextView albumBack;
    public final TextView albumBarTitle;
    /**
     * albumTitle and albumBarTitle are separate views from album_title and album_bar_title, so
     * setting one leaves the other unchanged.
     */
    public final TextView albumTitle;
    public final FrameLayout albumBar;
    public final TextView albumUnlock;

    /**
     * All ten lookups run against the root, and any id missing from the layout leaves that field
     * null instead of failing here.
     */
    private Zx1178595531Binding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        albumAppBar = rootView.findViewById(R.id.album_app_bar);
        albumCount = rootView.findViewById(R.id.album_count);
        albumThumb = rootView.findViewById(R.id.album_thumb);
        albumSubtitle = rootView.findViewById(R.id.album_subtitle);
        albumList = rootView.findViewById(R.id.album_list);
        albumBack = rootView.findViewById(R.id.album_back);
        albumBarTitle = rootView.findViewById(R.id.album_bar_title);
        albumTitle = rootView.findViewById(R.id.album_title);
        albumBar = rootView.findViewById(R.id.album_bar);
        albumUnlock = rootView.findViewById(R.id.album_unlock);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The root comes back unattached; parent only supplies layout parameters.
     */
    public static Zx1178595531Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.zx1178595531, parent, false));
    }

    /**
     * Throws ClassCastException unless the root is a CoordinatorLayout.
     */
    public static Zx1178595531Binding bind(View rootView) {
        return new Zx1178595531Binding((CoordinatorLayout) rootView);
    }
}

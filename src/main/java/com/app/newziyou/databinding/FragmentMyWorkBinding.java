/*
 * Holds typed references to the works page: a back button, the works list, an empty-state text and
 * a loading indicator, found by id from a FrameLayout root.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;

/**
 * View binding of layout/fragment_my_work.xml (the user's finished works).
 */
public final class FragmentMyWorkBinding {
    public final FrameLayout rootView;
    public final TextView backButton;
    public final RecyclerView workListContainer;
    public final TextView emptyView;
    public final ProgressBar loadingView;

    /**
     * Each lookup is a single findViewById on the root, and a missing id leaves null.
     */
    private FragmentMyWorkBinding(FrameLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        workListContainer = rootView.findViewById(R.id.work_list_container);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingView = rootView.findViewById(R.id.loading_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached root, because the inflater receives false.
     */
    public static FragmentMyWorkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_my_work, parent, false));
    }

    /**
     * Casts to FrameLayout and throws ClassCastException for any other root type.
     */
    public static FragmentMyWorkBinding bind(View rootView) {
        return new FragmentMyWorkBinding((FrameLayout) rootView);
    }
}

/*
 * Holds typed references to the finished page's views: back, the action buttons, two decal views
 * and a confetti container, all looked up once by id from the root.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.newziyou.R;
import com.app.newziyou.widget.DecalView;

/**
 * View binding of layout/fragment_finish.xml (the finished page).
 */
public final class FragmentFinishBinding {
    public final FrameLayout rootView;
    public final TextView backButton;
    public final LinearLayout contentLayout;
    /**
     * squareDecalView and wideDecalView are two separate DecalView instances with distinct ids.
     */
    public final DecalView squareDecalView;
    public final DecalView wideDecalView;
    public final TextView detailButton;
    public final TextView editButton;
    public final TextView modifyButton;
    public final TextView finishedWorksButton;
    public final TextView libraryButton;
    public final FrameLayout confettiContainer;

    /**
     * Takes the root already cast; bind does the FrameLayout cast, which throws for any other root
     * type. A missing id leaves its field null.
     */
    private FragmentFinishBinding(FrameLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        contentLayout = rootView.findViewById(R.id.content_layout);
        squareDecalView = rootView.findViewById(R.id.square_decal_view);
        wideDecalView = rootView.findViewById(R.id.wide_decal_view);
        detailButton = rootView.findViewById(R.id.detail_button);
        editButton = rootView.findViewById(R.id.edit_button);
        modifyButton = rootView.findViewById(R.id.modify_button);
        finishedWorksButton = rootView.findViewById(R.id.finished_works_button);
        libraryButton = rootView.findViewById(R.id.library_button);
        confettiContainer = rootView.findViewById(R.id.confetti_container);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates unattached, with parent used only for layout parameters.
     */
    public static FragmentFinishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_finish, parent, false));
    }

    /**
     * Wraps an existing view; no inflation happens here.
     */
    public static FragmentFinishBinding bind(View rootView) {
        return new FragmentFinishBinding((FrameLayout) rootView);
    }
}

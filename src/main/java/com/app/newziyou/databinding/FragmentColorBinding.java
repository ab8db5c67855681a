/*
 * Holds typed references to the coloring editor's views, found once by id when the binding is
 * built; the toolbar gets its own nested binding, looked up within the included view. Callers
 * inflate or bind, then reach the views through the public fields and the root through getRoot.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.widget.ColorPaletteView;
import com.app.newziyou.widget.LoadingBar;
import com.app.newziyou.widget.PictureCardView;

/**
 * View binding of layout fragment_color (the coloring editor); toolbar is the included
 * zx633241241.
 */
public final class FragmentColorBinding {
    public final FrameLayout rootView;
    /**
     * Built from the view with id toolbar, so its five controls are searched for inside that
     * include only.
     */
    public final Zx633241241Binding toolbar;
    public final FrameLayout paintFrame;
    public final ImageView paintLayer;
    public final ImageView lineLayer;
    public final ImageView findLayer;
    public final LinearLayout zoomPanel;
    public final SeekBar zoomSlider;
    public final LinearLayout zoomTools;
    public final LinearLayout toolList;
    public final ColorPaletteView colorPalette;
    public final LinearLayout groupList;
    public final RecyclerView colorList;
    public final LinearLayout patternList;
    public final SeekBar sizeBar;
    public final FrameLayout loadingLayout;
    public final PictureCardView squareCard;
    public final PictureCardView wideCard;
    public final LoadingBar loadingProgress;

    /**
     * findViewById yields null for an id the layout lacks, so that field is then null; the root
     * must be a FrameLayout, or the cast throws ClassCastException.
     */
    private FragmentColorBinding(View root) {
        rootView = (FrameLayout) root;
        toolbar = Zx633241241Binding.bind(root.findViewById(R.id.toolbar));
        paintFrame = root.findViewById(R.id.paint_frame);
        paintLayer = root.findViewById(R.id.paint_layer);
        lineLayer = root.findViewById(R.id.line_layer);
        findLayer = root.findViewById(R.id.find_layer);
        zoomPanel = root.findViewById(R.id.zoom_panel);
        zoomSlider = root.findViewById(R.id.zoom_slider);
        zoomTools = root.findViewById(R.id.zoom_tools);
        toolList = root.findViewById(R.id.tool_list);
        colorPalette = root.findViewById(R.id.color_palette);
        groupList = root.findViewById(R.id.group_list);
        colorList = root.findViewById(R.id.color_list);
        patternList = root.findViewById(R.id.pattern_list);
        sizeBar = root.findViewById(R.id.size_bar);
        loadingLayout = root.findViewById(R.id.loading_layout);
        squareCard = root.findViewById(R.id.square_card);
        wideCard = root.findViewById(R.id.wide_card);
        loadingProgress = root.findViewById(R.id.loading_progress);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes false to the inflater, so the returned root is never attached; parent only supplies
     * layout parameters.
     */
    public static FragmentColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_color, parent, false));
    }

    /**
     * Wraps an existing view without inflating anything.
     */
    public static FragmentColorBinding bind(View root) {
        return new FragmentColorBinding(root);
    }
}

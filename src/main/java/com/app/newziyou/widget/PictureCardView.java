/*
 * Shows a picture preview at given pixel sizes. bind records the size and whether to skip Glide's
 * memory cache, load decodes the picture through ImageLoader with those values, and show makes the
 * card visible.
 */
package com.app.newziyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.newziyou.model.ColorInfo;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.shared.data.model.Picture;

import lib.common.core.util.ImageLoader;

/**
 * The loading page's preview card of a picture, decoded at the card's pixel size.
 */
public class PictureCardView extends AppCompatImageView {
    public int widthPx;
    public int heightPx;
    public boolean skipMemoryCache;

    public PictureCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the size and the cache flag are kept. load reads them, so bind must be called first.
     */
    public void bind(Picture picture, ColorInfo info, int widthPx, int heightPx, boolean fade, boolean skipMemoryCache) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.skipMemoryCache = skipMemoryCache;
    }

    public void load(Picture picture) {
        ImageLoader.loadSized(this, picture.path, widthPx, heightPx, new FitCenter(), skipMemoryCache);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}

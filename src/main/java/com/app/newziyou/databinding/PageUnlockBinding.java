/*
 * Holds typed references to an unlock page's price text and close control under a FrameLayout
 * root.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.newziyou.R;

/**
 * View binding of layout/page_unlock.xml (a product's unlock page).
 */
public final class PageUnlockBinding {
    public final FrameLayout rootView;
    public final TextView price;
    public final TextView close;

    /**
     * price and close come from unlock_price and unlock_close, and these are the only lookups
     * made.
     */
    private PageUnlockBinding(FrameLayout rootView) {
        this.rootView = rootView;
        price = rootView.findViewById(R.id.unlock_price);
        close = rootView.findViewById(R.id.unlock_close);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Returns an unattached root inflated with false.
     */
    public static PageUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.page_unlock, parent, false));
    }

    /**
     * The cast to FrameLayout fails for any other root type.
     */
    public static PageUnlockBinding bind(View rootView) {
        return new PageUnlockBinding((FrameLayout) rootView);
    }
}

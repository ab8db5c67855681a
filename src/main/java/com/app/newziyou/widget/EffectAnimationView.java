/*
 * Only creates a Lottie animation view from code; playback comes from LottieAnimationView itself.
 */
package com.app.newziyou.widget;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A Lottie view that plays a page's celebration effect.
 */
public class EffectAnimationView extends LottieAnimationView {
    public EffectAnimationView(Context context) {
        super(context);
    }
}

/*
 * Runs the loading card and progress bar on the coloring screen for a minimum time. setBinding
 * must be called first: showCard dereferences the binding without checking it. showCard binds and
 * shows the wide or square card, records startTime and animates the progress from 0 to 1 with a
 * decelerating curve over durationMs. hideWithDelay hides the loading layout no sooner than
 * durationMs after startTime, then calls the callback with 1.
 */
package app.coloring.editor;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.newziyou.databinding.FragmentColorBinding;
import com.app.newziyou.model.ColorInfo;
import com.shared.data.model.Picture;

import app.common.base.callback.ResultCallback;
import app.coloring.util.Stats;

public class ProgressAnimator {

    /**
     * Used both as the animation length and as the minimum time the loading layout stays up.
     */
    public int durationMs = 2000;
    /**
     * Set by showCard; if showCard never ran it stays 0, so delta is huge and hideWithDelay hides
     * at once.
     */
    public long startTime;
    public FragmentColorBinding binding;

    public void hideWithDelay(Handler handler, ResultCallback<Integer> callback) {
        if (binding == null || handler == null) {
            return;
        }
        if (binding.loadingLayout.getVisibility() == View.VISIBLE) {
            // Example: with showCard at t and a hide request at t+500, the hide is posted for 1500
            // ms; at exactly 2000 ms it is posted with a 0 ms delay.
            long delta = System.currentTimeMillis() - startTime;
            if (delta > durationMs) {
                binding.loadingLayout.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onResult(1);
                }
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }
                        binding.loadingLayout.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onResult(1);
                        }
                    }
                }, durationMs - delta);
            }
        } else {
            // When the loading layout is not visible, the callback fires immediately with no
            // delay.
            if (callback != null) {
                callback.onResult(1);
            }
        }
    }

    public void setBinding(FragmentColorBinding b) {
        this.binding = b;
    }

    public void showCard(Picture picture, ColorInfo fileInfo) {
        // Card sizes are passed as 485 by 862 for wide pictures and 485 by 485 otherwise; the
        // unused card is set to INVISIBLE.
        if (Stats.isWide(picture)) {
            binding.wideCard.bind(picture, fileInfo, 485, 862, false, false);
            binding.wideCard.load(picture);
            binding.wideCard.show();
            binding.squareCard.setVisibility(View.INVISIBLE);
        } else {
            binding.squareCard.bind(picture, fileInfo, 485, 485, false, false);
            binding.squareCard.load(picture);
            binding.squareCard.show();
            binding.wideCard.setVisibility(View.INVISIBLE);
        }
        startTime = System.currentTimeMillis();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The animator runs to the end either way; the bar is only updated while it is
                // visible.
                if (binding.loadingProgress.getVisibility() == View.VISIBLE) {
                    binding.loadingProgress.setProgress(value);
                }
            }
        });
        animator.start();
    }
}

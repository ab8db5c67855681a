/*
 * Completion screen shown after a picture is colored. onViewCreated wires the back button, shows
 * either the finished-works or the library button depending on isCompleted, stores a preference
 * flag, logs the page, starts the button pulse and plays confetti. onResume builds a cache key for
 * the picture and color; when no cache entry exists it calls showCards at once, otherwise it polls
 * until the entry is gone. showCards renders the wide or square decal view, wires the detail and
 * edit buttons and then bindNavButtons. onDestroyView stops any confetti still playing.
 */
package app.coloring.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import com.airbnb.lottie.LottieDrawable;
import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentFinishBinding;
import com.app.newziyou.widget.DecalView;
import com.app.newziyou.widget.EffectAnimationView;
import com.model.base.BaseApp;
import com.shared.data.model.Picture;

import app.core.plugin.util.SpUtils;
import app.coloring.data.FinishData;
import app.coloring.model.config.Config;
import app.coloring.store.ColorStore;
import app.coloring.store.EventTracker;
import app.coloring.store.ResourceCache;
import lib.common.core.util.ClickGuard;
import app.coloring.util.DeviceInfo;
import app.coloring.util.NavHelper;
import app.coloring.util.PathUtil;
import app.coloring.util.Router;
import app.coloring.util.Stats;
import app.coloring.util.ViewHelper;
import app.tracking.PageTracker;

import java.util.Iterator;
import java.util.List;

public class FinishPage extends BasePage<FragmentFinishBinding> {

    /**
     * Supplies picture, colorInfo, wide and isCompleted; nearly every method reads it.
     */
    public FinishData finishData;
    /**
     * Stays null when effects are off, which is why stopConfetti checks for null.
     */
    public EffectAnimationView confettiView;

    public FinishPage(FinishData data) {
        this.finishData = data;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Stats.logClick();
                navigateHome();
            }
        });
        // Both decal views start disabled; showCards makes one visible but does not enable it.
        binding.squareDecalView.setEnabled(false);
        binding.wideDecalView.setEnabled(false);
        // When isCompleted is false the finished-works button is shown, otherwise the library
        // button; bindNavButtons later attaches its handler to the same visible one.
        if (!finishData.isCompleted) {
            binding.finishedWorksButton.setVisibility(View.VISIBLE);
            binding.libraryButton.setVisibility(View.GONE);
        } else {
            binding.finishedWorksButton.setVisibility(View.GONE);
            binding.libraryButton.setVisibility(View.VISIBLE);
        }
        // Written on every view creation under the key exactly as spelled.
        SpUtils.getInstance().putBoolean("HAD_FINSH", true);
        PageTracker.logPage("FinishPage");
        pulseView(binding.backButton);
        playConfetti();
    }

    @Override
    public void onDestroyView() {
        stopConfetti();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key joins the key derived from the picture id with the ColorDrawId, so each picture
        // and coloring pair has its own entry.
        String key = PathUtil.build(PathUtil.key(finishData.picture.id), finishData.colorInfo.ColorDrawId);
        // With no cache entry the cards show at once; otherwise polling waits until the entry is
        // removed.
        if (!ResourceCache.get().hasCache(key)) {
            showCards();
        } else {
            pollColorCode(key);
        }
    }

    public void navigateHome() {
        // Guards clicks that arrive after the view binding is gone.
        if (binding == null) {
            return;
        }
        NavHelper.dismiss(binding.getRoot());
        EventTracker.get().track("finishBack");
    }

    public void pulseView(View view) {
        // The pulse runs only when the device is supported and effects are on; otherwise the
        // button stays still.
        boolean animEnabled = DeviceInfo.isSupported() && Config.showEffects;
        if (!animEnabled) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
        // After a 1500 ms delay the button keeps pulsing between 1 and 1.1 in 1000 ms passes.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.setStartDelay(1500);
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    public void playConfetti() {
        if (!Config.showEffects) {
            return;
        }
        // Builds a new full-size Lottie view and adds it to the container; when the animation
        // ends, the listener hides both the view and the container.
        confettiView = createLottieView("lottile/confetti.json");
        binding.confettiContainer.setVisibility(View.VISIBLE);
        binding.confettiContainer.addView(confettiView);
        confettiView.playAnimation();
        confettiView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation can end after the page detaches, so the views are touched only
                // while attached.
                if (!isAttached()) {
                    return;
                }
                confettiView.setVisibility(View.GONE);
                binding.confettiContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Acts only while the confetti is still animating; a finished animation has already hidden the
     * views through its end listener.
     */
    public void stopConfetti() {
        if (!isAttached()) {
            return;
        }
        if (confettiView != null && confettiView.isAnimating()) {
            confettiView.cancelAnimation();
            confettiView.setVisibility(View.GONE);
            binding.confettiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Re-posts itself every 500 ms for as long as the cache still holds the code. Example: if the
     * entry disappears 1.2 s after onResume, the checks run at 0.5, 1.0 and 1.5 s, and showCards
     * runs at 1.5 s. showCards makes its own attached check.
     */
    public void pollColorCode(String code) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ResourceCache.get().hasCache(code)) {
                    showCards();
                } else {
                    pollColorCode(code);
                }
            }
        }, 500);
    }

    /**
     * The view fills its FrameLayout parent and restarts on repeat; no repeat count is set here.
     */
    public final EffectAnimationView createLottieView(String animation) {
        EffectAnimationView view = new EffectAnimationView(BaseApp.getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setAnimation(animation);
        view.setRepeatMode(LottieDrawable.RESTART);
        return view;
    }

    /**
     * Returns null when detached; otherwise the decals come from whichever view the wide flag made
     * visible in showCards.
     */
    public List<DecalView.Decal> collectDecals() {
        if (!isAttached()) {
            return null;
        }
        return finishData.wide
                ? binding.wideDecalView.getDecalData()
                : binding.squareDecalView.getDecalData();
    }

    public final void bindNavButtons() {
        View.OnClickListener navHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                int navDest;
                // The destination follows the same isCompleted rule that decided which button is
                // visible.
                if (!finishData.isCompleted) {
                    navDest = R.id.userFinshedFragment;
                } else {
                    navDest = R.id.colorLibrayFragment;
                }
                List<NavBackStackEntry> backQueue = Navigation
                        .findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                        .getCurrentBackStack().getValue();
                // With an empty back stack the click does nothing, not even tracking.
                if (backQueue.isEmpty()) {
                    return;
                }
                // Scans the back stack for the destination. If it is found, pops back to it and
                // keeps it on the stack; if not, pops to the main screen and opens the target
                // fresh. Example: coming from the library, libraryButton pops straight back to it.
                boolean found = false;
                Iterator<NavBackStackEntry> iter = backQueue.iterator();
                while (true) {
                    if (!iter.hasNext()) {
                        break;
                    }
                    NavBackStackEntry entry = iter.next();
                    if (entry.getDestination().getId() == navDest) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                            .popBackStack(navDest, false);
                } else {
                    Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment)
                            .popBackStack(R.id.mainFragment, false);
                    if (navDest == R.id.userFinshedFragment) {
                        NavHelper.openFinishedWork();
                    } else {
                        NavHelper.openLibrary();
                    }
                }
                EventTracker.get().track("finishJump");
                Stats.logClick();
            }
        };
        if (!finishData.isCompleted) {
            binding.finishedWorksButton.setOnClickListener(navHandler);
        } else {
            binding.libraryButton.setOnClickListener(navHandler);
        }
        // Edit again: dismisses this page, resets the stored selection for this ColorDrawId to 0,
        // then reopens the editor on the same picture.
        binding.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (binding == null) {
                    return;
                }
                NavHelper.dismiss(binding.getRoot());
                ColorStore.get().setSelected(finishData.colorInfo.ColorDrawId, 0);
                NavHelper.openEdit(finishData.picture, finishData.colorInfo.ColorDrawId);
                EventTracker.get().track("finishModify");
                Stats.logClick();
            }
        });
    }

    /**
     * Returns quietly when detached or when the binding, data, picture or colorInfo is missing, so
     * polling can call it without checks.
     */
    public final void showCards() {
        if (!isAttached()) {
            return;
        }
        if (binding == null || finishData == null) {
            return;
        }
        Picture picture = finishData.picture;
        if (picture == null || finishData.colorInfo == null) {
            return;
        }
        binding.contentLayout.setVisibility(View.VISIBLE);
        // Only the matching decal view is shown; the other is set to INVISIBLE, so it keeps its
        // layout space.
        if (finishData.wide) {
            ViewHelper.prepare(binding.wideDecalView);
            binding.wideDecalView.setVisibility(View.VISIBLE);
            binding.wideDecalView.show(picture, finishData.colorInfo, null, null);
            binding.squareDecalView.setVisibility(View.INVISIBLE);
        } else {
            ViewHelper.prepare(binding.squareDecalView);
            binding.squareDecalView.setVisibility(View.VISIBLE);
            binding.squareDecalView.show(picture, finishData.colorInfo, null, null);
            binding.wideDecalView.setVisibility(View.INVISIBLE);
        }
        binding.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Stats.logClick();
                // Decals are collected at click time, so the list matches the view's state at that
                // moment.
                Router.openDetail(finishData.picture, finishData.colorInfo, collectDecals());
            }
        });
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Stats.logClick();
                Router.openEdit(finishData.picture, finishData.colorInfo, collectDecals());
            }
        });
        // Nav buttons get their listeners only here, so they do nothing until the cards are shown.
        bindNavButtons();
    }
}

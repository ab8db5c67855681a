/*
 * Shows sign-in reward days and handles taps that claim them. Each SignInDay's siginStatus picks
 * how its row is drawn: 1 is claimed, 2 is claimable now, and any other value is either a future
 * day or, once SignInManager's elapsed days reach its unlock day, a missed day. onItemClick
 * changes the status of a status 2 day directly, or of a missed status 0 day after a reward ad.
 * grantReward then notifies the ResultCallback and redraws every row. The day whose unlock day is
 * 7 uses its own layout and FinalSiginViewHolder, and all other days use ViewHolder.
 */
package com.app.newziyou.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.bean.SignInDay;
import com.model.base.BaseApp;

import lib.common.core.data.config.AnimSettings;
import sdk.ad.core.manager.AdManager;
import app.store.SignInManager;
import lib.common.core.util.AnimConfig;
import lib.common.core.util.ClickGuard;
import lib.common.core.util.ClickTracker;
import lib.common.core.util.DensityUtils;
import lib.common.core.util.ImageLoader;
import app.coloring.analytics.Analytics;
import app.common.base.callback.ResultCallback;
import app.common.base.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SignInDayAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list passed to the constructor; setSignDays refills that same list in place.
     */
    public List<SignInDay> signDays = new ArrayList<>();
    /**
     * Index of the first claimable (status 2) day found by setSignDays; it is -1 until one is
     * found and keeps its old value when a later call finds none.
     */
    public int selectedPosition = -1;
    /**
     * Receives the claimed day from grantReward; it is called without a null check, so it has to
     * be set before any reward is granted.
     */
    public ResultCallback<SignInDay> listener;

    public SignInDayAdapter(List<SignInDay> days) {
        signDays = days;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSignInListener(ResultCallback<SignInDay> listener) {
        this.listener = listener;
    }

    /**
     * Only a status 2 day, or a status 0 day whose unlock day has passed, reacts to a tap; claimed
     * days and future days ignore it.
     */
    public void onItemClick(int position) {
        if (signDays == null || signDays.isEmpty() || signDays.size() <= position)
            return;
        // A status 0 day counts as expired here when its unlock day is not after the elapsed days,
        // as the rows draw it.
        int currentDay = SignInManager.getInstance().getElapsedDays();
        SignInDay sign = signDays.get(position);
        boolean needSignIn = false;
        // The day is marked claimed locally before SignInManager records the sign-in, so the
        // redraw in grantReward already shows it as claimed.
        if (sign.siginStatus == 2) {
            // 进行领取
            sign.siginStatus = 1;
            SignInManager.getInstance().signIn();
            needSignIn = true;
        } else if (sign.siginStatus == 0 && sign.siginUnlockDay <= currentDay) {
            // 已过期，弹出广告，点击后进行签到
            AdManager.getInstance().showRewardAd("backSign_" + position, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer integer) {
                    // Only result 1 grants the make-up claim, and any other result leaves the day
                    // unclaimed. This path sets the local status but does not call
                    // SignInManager.signIn.
                    if (integer == 1) {
                        // 补签
                        sign.siginStatus = 1;
                        grantReward(position);
                    }
                }
            });
        }
        // A direct claim grants at once, while the ad path grants later from its callback.
        if (needSignIn) {
            grantReward(position);
        }
    }

    /**
     * The listener receives the day after its status has been set to 1, and notifyDataSetChanged
     * follows so every row redraws from the new statuses.
     */
    public final void grantReward(int position) {
        // 进行领取奖励
        ClickTracker.trackClick();
        ToastHelper.getInstance().show(BaseApp.app(), BaseApp.app().getString(R.string.free_color_120));
        // Event ids count from 1, so position 0 logs get_day1 and position 6 logs get_day7.
        String id = "get_day" + (position + 1);
        Analytics.logEvent("signup_box", id);
        listener.onResult(signDays.get(position));
        notifyDataSetChanged();
    }

    /**
     * newDays must be a different list from signDays because the clear runs first; the list given
     * to the constructor is cleared and refilled as well.
     */
    public void setSignDays(List<SignInDay> newDays) {
        signDays.clear();
        signDays.addAll(newDays);
        // Stops at the first status 2 day, so statuses 1, 1, 2, 0 give selectedPosition 2.
        for (int i = 0; i < signDays.size(); i++) {
            if (signDays.get(i).siginStatus == 2) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return signDays.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlock day 7 selects type 1, which is built as FinalSiginViewHolder; every other day,
        // and any position past the end of the list, is type 2.
        if (signDays != null && signDays.size() > position) {
            if (signDays.get(position).siginUnlockDay == 7)
                return 1;
            else
                return 2;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        // The click handler below is set even when the position is outside the list, and
        // onItemClick then returns at its size check.
        if (signDays != null && signDays.size() > position) {
            SignInDay signDayBean = signDays.get(position);
            // Type 2 rows are ViewHolder, so anything else here can only be the
            // FinalSiginViewHolder made by the default case of onCreateViewHolder.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bindDay(signDayBean);
            } else {
                ((FinalSiginViewHolder) holder).bindDay(signDayBean);
            }
        }
        // The handler captures the position given to this bind; the full redraw from
        // notifyDataSetChanged rebinds it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the regular day layout, and type 1 or any other value falls through to
        // the final-day layout.
        switch (viewType) {
            case 2: {
                View v = LayoutInflater.from(BaseApp.getActivity())
                        .inflate(R.layout.zx0920042716, parent, false);
                return new ViewHolder(v);
            }
            default: {
                View v = LayoutInflater.from(BaseApp.getActivity())
                        .inflate(R.layout.zx801556800, parent, false);
                return new FinalSiginViewHolder(v);
            }
        }
    }

    public static class FinalSiginViewHolder
            extends RecyclerView.ViewHolder {
        public TextView dayText;
        public ImageView timeIcon;
        public ImageView okIcon;
        public View centerBg;
        public View centerFg;
        public ImageView lockIcon;

        public FinalSiginViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_sigin_time);
            timeIcon = itemView.findViewById(R.id.iv_sigin_time);
            okIcon = itemView.findViewById(R.id.iv_sigin_ok);
            centerBg = itemView.findViewById(R.id.iv_center_bg);
            centerFg = itemView.findViewById(R.id.iv_center_fg);
            lockIcon = itemView.findViewById(R.id.iv_ad_lock_iv);
        }

        public void bindDay(SignInDay signDay) {
            // The label is the free_color_121 string with the unlock day appended, so unlock day 7
            // shows that text followed by 7.
            dayText.setText(BaseApp.app()
                    .getString(R.string.free_color_121) + signDay.siginUnlockDay);
            int currentDay = SignInManager.getInstance().getElapsedDays();
            // Holders are recycled, so the overlay, tick and lock are reset first and each status
            // then turns on only what it needs.
            centerFg.setVisibility(View.GONE);
            okIcon.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            switch (signDay.siginStatus) {
                case 1: {
                    // 不可领取，已领取
                    okIcon.setVisibility(View.VISIBLE);
                    centerBg.setBackgroundResource(R.mipmap.zx0371923460);
                    timeIcon.setBackgroundResource(R.mipmap.zx02113809184);
                    break;
                }
                case 2: {
                    // 可以领取，未到期
                    centerBg.setBackgroundResource(R.mipmap.zx0373770502);
                    timeIcon.setBackgroundResource(R.mipmap.zx02113809184);
                    playPulse(centerFg);
                    break;
                }
                default: {
                    // Days after SignInManager's elapsed days are drawn as not yet reachable; a
                    // day at or before it is drawn as missed with the lock icon, which is the case
                    // the reward-ad path in onItemClick handles for status 0.
                    if (signDay.siginUnlockDay > currentDay) {
                        // 不可以领取，未到期
                        centerBg.setBackgroundResource(R.mipmap.zx0370999939);
                        timeIcon.setBackgroundResource(R.mipmap.zx02113809184);
                    } else {
                        // 已过期，需要激励视频
                        centerBg.setBackgroundResource(R.mipmap.zx0372846981);
                        timeIcon.setBackgroundResource(R.mipmap.zx02112885663);
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        public void playPulse(View pulseView) {
            if (pulseView == null)
                return;
            // The view is made visible even when animations are off; only the scaling is skipped.
            pulseView.setVisibility(View.VISIBLE);
            if (!AnimSettings.enabled || !AnimConfig.isAnimEnabled()) {
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            // Each axis goes from 1 to 1.1 and back, and restarts twice more, giving three pulses.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 1, 1.1f, 1f);
            scaleX.setRepeatCount(2);
            scaleX.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 1, 1.1f, 1f);
            scaleY.setRepeatCount(2);
            scaleY.setRepeatMode(ObjectAnimator.RESTART);
            animatorSet.playTogether(scaleX, scaleY);
            // The set's duration applies 1000 ms to each child run, so the three pulses take about
            // three seconds.
            animatorSet.setDuration(1000);
            animatorSet.start();
        }
    }

    public static class ViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView rewardIcon;
        public TextView timeText;
        public ImageView okIcon;
        public View bgView;
        public ImageView sourceBg;
        public final ImageView lockIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rewardIcon = itemView.findViewById(R.id.iv_diy_source);
            timeText = itemView.findViewById(R.id.tv_sigin_time);
            okIcon = itemView.findViewById(R.id.iv_sigin_ok);
            bgView = itemView.findViewById(R.id.iv_center_bg);
            sourceBg = itemView.findViewById(R.id.iv_source_bg);
            lockIcon = itemView.findViewById(R.id.iv_ad_lock_iv);
        }

        public void bindDay(SignInDay signDay) {
            // The reward image is loaded into a 48 dp square with CenterInside, so it fits without
            // cropping.
            int longViewW = DensityUtils.dp(48);
            int longViewH = DensityUtils.dp(48);
            ImageLoader.loadSized(rewardIcon, signDay.rewardResoucePath, longViewW,
                    longViewH, new com.bumptech.glide.load.resource.bitmap.CenterInside(), false);
            timeText.setText(BaseApp.app()
                    .getString(R.string.free_color_121) + signDay.siginUnlockDay);
            int currentDay = SignInManager.getInstance().getElapsedDays();
            // Recycled rows start with the glow hidden and the tick and lock invisible, and the
            // status cases below turn on what they need.
            sourceBg.setVisibility(View.GONE);
            okIcon.setVisibility(View.INVISIBLE);
            lockIcon.setVisibility(View.INVISIBLE);
            switch (signDay.siginStatus) {
                case 1: {
                    // 不可领取，已领取
                    okIcon.setVisibility(View.VISIBLE);
                    bgView.setBackgroundResource(R.mipmap.zx0371923460);
                    timeText.setBackgroundResource(R.mipmap.zx02115656226);
                    break;
                }
                case 2: {
                    // 可以领取，未到期
                    sourceBg.setVisibility(View.VISIBLE);
                    bgView.setBackgroundResource(R.mipmap.zx0373770502);
                    timeText.setBackgroundResource(R.mipmap.zx02115656226);
                    playPulse(sourceBg);
                    break;
                }
                default: {
                    // Uses the same future or missed split as the final-day row, but with a
                    // different time-label background for missed days.
                    if (signDay.siginUnlockDay > currentDay) {
                        // 不可以领取，未到期
                        bgView.setBackgroundResource(R.mipmap.zx0370999939);
                        timeText.setBackgroundResource(R.mipmap.zx02115656226);
                    } else {
                        // 已过期，需要激励视频
                        bgView.setBackgroundResource(R.mipmap.zx0372846981);
                        timeText.setBackgroundResource(R.mipmap.zx02114732705);
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        /**
         * Same pulse as in FinalSiginViewHolder, but it peaks at 1.5 instead of 1.1.
         */
        public void playPulse(ImageView pulseView) {
            if (pulseView == null)
                return;
            pulseView.setVisibility(View.VISIBLE);
            if (!AnimSettings.enabled || !AnimConfig.isAnimEnabled()) {
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 1, 1.5f, 1f);
            scaleX.setRepeatCount(2);
            scaleX.setRepeatMode(ObjectAnimator.RESTART);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 1, 1.5f, 1f);
            scaleY.setRepeatCount(2);
            scaleY.setRepeatMode(ObjectAnimator.RESTART);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(1000);
            animatorSet.start();
        }
    }
}

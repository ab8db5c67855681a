/*
 * Plays a video ad full screen with a per-second countdown of the video length and of a reward
 * window, then replaces the player with an end card showing a title, an optional icon, a cover
 * image and a delayed close button. onCreate binds the views, reads a config value and the intent
 * extras (which also prepares the VideoView), and only then attaches listeners. Playback and a
 * java.util.Timer move together: the first rendered frame or a resume starts the timer, while
 * pausing or opening the quit dialog saves the position and cancels it, and showEndView stops both
 * for good. The outcome reaches AdManager once through returnResult, while the close button hands
 * api_id, position_type and video_complete back to the caller. Touches open the Play Store or a
 * browser depending on urlType.
 */
package com.module.ad_api.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.base.BaseAct;
import com.module.ad_api.R;

import ad.video.AdFileHelper;
import sdk.ad.core.helper.AppInfo;
import app.common.base.callback.ResultCallback;
import app.core.plugin.util.ConfigUtils;
import app.core.plugin.util.Logger;
import sdk.ad.core.manager.AdManager;
import sdk.ad.core.manager.QuitDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseAct {
    public static final String TAG = "ApiAdManager-VideoAct";
    private String positionType = "video";
    private String videoPath;
    private String cadEndFile;
    private String iconFile;
    private String title;
    private String text;
    private String downloadPackage;
    private String url;
    private int urlType;
    private int apiId;
    private int videoDuration;
    /**
     * Reward window in seconds; readExtras overwrites this default with the "keep" extra, which
     * reads as 0 when absent.
     */
    private int keepSeconds = 5;
    /**
     * Seconds to wait before the end card's close button appears; 0 shows it at once.
     */
    private int delayClose = 0;
    private boolean muted = false;
    private boolean canSkip = false;
    /**
     * Guard that lets returnResult notify AdManager only on its first call.
     */
    private boolean resultReturned = false;
    /**
     * Set once showEndView runs; it blocks playback restarts in onResume and the dismiss listener,
     * and lets keys through once the close button is visible.
     */
    private boolean endViewShown = false;
    /**
     * Keeps initTimerView from resetting the counters if onPrepared fires again after a
     * re-prepare.
     */
    private boolean timerInitialized = false;
    /**
     * Time of the last accepted touch, used for the one-second debounce in onClickAction.
     */
    private long lastClickTime;
    /**
     * Zero means there is no saved pause position; onResume resumes only when it is nonzero, the
     * dialog's dismiss listener restarts the timer only then, and showEndView resets it to 0.
     */
    private int seekPosition = 0;
    /**
     * While true, onPrepared does not start playback and onResume does not resume; the dialog's
     * dismiss listener clears it and restarts.
     */
    private boolean quitDialogShown;
    private boolean playError;
    /**
     * Both counters are seeded by initTimerView and decremented once per timer tick.
     */
    private int countdown = 15;
    private int rewardCountdown = 5;

    private Timer timer;
    /**
     * Set only when the first video frame renders, so updateVolume does nothing before then.
     */
    private MediaPlayer mediaPlayer;

    private VideoView videoView;
    private ConstraintLayout playLayout;
    private ConstraintLayout landLayout;
    private TextView timeText;
    private TextView skipText;
    private ImageView muteImage;
    private ConstraintLayout rootLayout;
    private ConstraintLayout skipLayout;

    private ImageView coverImage;
    private TextView titleText;
    private TextView subTitleText;
    private ImageView logoImage;
    private ImageView closeImage;
    private CardView logoCard;
    private ConstraintLayout logoLayout;
    private TextView operateText;

    private QuitDialog quitDialog;

    /**
     * Nulls the field after cancelling, so repeated calls are harmless and a fresh Timer is made
     * by startTimer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before readExtras, because it prepares the VideoView and may hide
        // muteImage.
        bindViews();
        readExtras();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (videoView != null) {
            // Releases the player and nulls the field, so pending callbacks that check videoView
            // skip their work.
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the end card's close button is visible, keys get default handling so Back can
        // leave; before that Back and Home are swallowed.
        if (endViewShown && closeImage != null && closeImage.getVisibility() == View.VISIBLE) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onPause() {
        Logger.log(TAG, "onPause mWidgetVideoView : " + videoView);
        // Only a playing video saves its position; the timer is cancelled so the countdown freezes
        // while paused.
        if (videoView != null && videoView.isPlaying()) {
            Logger.log(TAG, "onPause isPlaying : " + videoView.isPlaying());
            videoView.pause();
            seekPosition = videoView.getCurrentPosition();
            Logger.log(TAG, "mSeekPosition 22 : " + seekPosition);
            cancelTimer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.log(TAG, "onResume..>" + endViewShown);
        super.onResume();
        // Resumes only from a saved position, never on the end card and never while the quit
        // dialog is open, since its dismiss listener restarts playback itself.
        if (videoView != null && seekPosition != 0 && !videoView.isPlaying() && !endViewShown && !quitDialogShown) {
            Logger.log(TAG, "onResume..2>" + seekPosition);
            videoView.seekTo(seekPosition);
            videoView.start();
            startTimer();
        }
    }

    private void readExtras() {
        // Falls back to "0"; a value that fails to parse leaves delayClose at 0.
        String sDelayClose = ConfigUtils.getString(this, "ApiAdDelayClose", "0");
        Logger.log(TAG, "delayShowClose..>" + sDelayClose);
        if (!TextUtils.isEmpty(sDelayClose)) {
            try {
                delayClose = Integer.parseInt(sDelayClose);
                Logger.log(TAG, "mDelayClose..>" + delayClose);
            } catch (NumberFormatException e) {
                Logger.log(TAG, "parse delayShowClose error..>" + e.getMessage());
            }
        }
        Intent intent = getIntent();
        // The launching intent is expected to carry extras; each getString yields null and each
        // getInt 0 when a key is missing.
        Bundle extras = intent.getExtras();
        positionType = extras.getString("positionType");
        videoPath = extras.getString("videoPath");
        cadEndFile = extras.getString("cadEnd");
        urlType = extras.getInt("urlAtt");
        url = extras.getString("urlAtu");
        apiId = extras.getInt("apiId");
        // Only a provisional value; onPrepared replaces it with the real duration.
        videoDuration = extras.getInt("videoDura");
        keepSeconds = extras.getInt("keep");
        iconFile = extras.getString("icon");
        title = extras.getString("title");
        downloadPackage = extras.getString("dlpkg");
        text = extras.getString("text");
        Logger.log(TAG, "showCadView mText ： " + text + " mTitle ： " + title + " mIconFile ： " + iconFile + " mCadEndFile:" + cadEndFile);
        Logger.log(TAG, "mVideoDuration..>" + videoDuration + "<keep>" + keepSeconds);

        // Runs after the fields are read because it uses videoPath.
        initVideoView();
        // For apiId 25 the mute toggle is hidden.
        if (apiId == 25) {
            muteImage.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.log(TAG, "onTouch ");
                // touches on the video do nothing for api id 23
                if (apiId == 23) {
                    return true;
                }
                Logger.log(TAG, "onTouch 2");
                // Every event is consumed by returning true, so the ACTION_UP arrives; only that
                // action triggers the click.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onClickAction();
                }
                return true;
            }
        });
        muteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                updateVolume();
            }
        });
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the reward window ends, skipping asks for confirmation through the quit
                // dialog; afterward it reports 1 and shows the end card.
                if (canSkip) {
                    Logger.log(TAG, "SkipBtn onClick");
                    returnResult(1);
                    showEndView();
                } else {
                    Logger.log(TAG, "can't skip video");
                    showQuitDialog();
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(TAG, "CloseButton onClick");
                // Reuses the launching intent as the result, so the caller gets its original
                // extras plus these keys.
                Intent intent = getIntent();
                intent.putExtra("api_id", apiId);
                intent.putExtra("position_type", positionType);
                // After a playback error the file at videoPath is deleted and video_complete is
                // false.
                if (playError) {
                    if (videoPath != null) {
                        AdFileHelper.deleteFile(new File(videoPath));
                    }
                    intent.putExtra("video_complete", false);
                } else {
                    intent.putExtra("video_complete", true);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initTimerView() {
        if (timerInitialized) {
            return;
        } else {
            timerInitialized = true;
        }
        Logger.log(TAG, "initTimerView");
        // With a 30 s video and keep 5 the label reads 30, then a separator, then the reward
        // string formatted with 5.
        countdown = videoDuration;
        rewardCountdown = keepSeconds;
        timeText.setText(countdown + " | " + getString(R.string.api_reward_in_seconds, rewardCountdown));
    }

    private void initVideoView() {
        if (videoView == null) {
            return;
        }
        Logger.log(TAG, "initVideoView start...>");
        // Grey background covers the view until the first frame is ready; onPrepared makes it
        // transparent.
        videoView.setBackgroundColor(Color.parseColor("#e4e4e4"));
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.log(TAG, "initVideoView onPrepared...>");
                if (videoView != null) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    // Milliseconds to whole seconds with truncation, for example 30500 ms gives
                    // 30.
                    videoDuration = videoView.getDuration() / 1000;
                    // Restores a saved pause position after a re-prepare; on first play it seeks
                    // to 0.
                    videoView.seekTo(seekPosition);
                    initTimerView();
                    Logger.log(TAG, "showView onPrepared...>" + videoDuration);
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            Logger.log(TAG, "showView what : " + what);
                            switch (what) {
                                // The timer starts at the first rendered frame, and only when
                                // there is no saved position, because resume paths start it
                                // themselves and a second Timer would double the ticks.
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    mediaPlayer = mp;
                                    updateVolume();
                                    Logger.log(TAG, "showView mSeekPosition : " + seekPosition);
                                    if (seekPosition == 0) {
                                        startTimer();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                    // If the quit dialog opened during preparation, playback waits for its
                    // dismissal.
                    if (!quitDialogShown) {
                        videoView.start();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.log(TAG, "showView onError");
                // Marks the error, reports 2 and shows the end card; returning true tells
                // VideoView the error is handled.
                playError = true;
                returnResult(2);
                showEndView();
                return true;
            }
        });
        // Player layout visible, end-card layout hidden, until showEndView swaps them.
        playLayout.setVisibility(View.VISIBLE);
        landLayout.setVisibility(View.GONE);
    }

    private void bindViews() {
        setContentView(R.layout.activity_video);
        rootLayout = findViewById(R.id.video_root_cl);
        muteImage = findViewById(R.id.mute_iv);
        videoView = findViewById(R.id.video_vv);
        skipLayout = findViewById(R.id.skip_cl);
        playLayout = findViewById(R.id.play_cl);
        timeText = findViewById(R.id.time_tv);
        skipText = findViewById(R.id.skip_tv);
        landLayout = findViewById(R.id.land_cl);
        coverImage = findViewById(R.id.cover_iv);
        titleText = findViewById(R.id.title_tv);
        subTitleText = findViewById(R.id.sub_title_tv);
        logoImage = findViewById(R.id.logo_iv);
        closeImage = findViewById(R.id.close_iv);
        logoCard = findViewById(R.id.logo_cv);
        logoLayout = findViewById(R.id.logo_cl);
        operateText = findViewById(R.id.operate_tv);
    }

    private void onClickAction() {
        // Touches within 1000 ms of the last accepted one are ignored.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        Logger.log(TAG, "onClickAction");

        if (TextUtils.isEmpty(url)) {
            Logger.log(TAG, "url is null");
            return;
        }
        Logger.log(TAG, "mUrl..>" + url + "<type>" + urlType);
        // urlType 2 or 3 means a store listing; the same test picks the install or view label in
        // showEndView.
        if (2 == urlType || 3 == urlType) {
            openGooglePlay();
        } else {
            openSystemWeb();
        }
    }

    private void openGooglePlay() {
        Logger.log(TAG, "openGooglePlay..start>");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Restricting to the Play Store app makes startActivity throw when it is missing; the
            // catch then falls back to opening url in a browser.
            intent.setPackage("com.android.vending");
            // Inner = and & are percent-encoded as %3D and %26, so channel, host package and
            // version stay inside the single referrer value.
            Uri uri = Uri.parse("market://details?id=" + downloadPackage +
                    "&referrer=utm_source%3D" + AdManager.getInstance().channel +
                    "%26utm_source_package%3D" + AppInfo.getInstance().getPackageName() + "%26utm_source_package_version%3D" + AppInfo.getInstance().getVersionName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            openSystemWeb();
            Logger.log(TAG, "openGooglePlay error..>" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void openSystemWeb() {
        Logger.log(TAG, "openSystemWeb..start>");
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A new task lets the browser open apart from this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The first result wins; for example, once 1 is reported at the end of the reward window, a
     * later error's 2 is dropped.
     */
    private void returnResult(int result) {
        if (resultReturned) {
            return;
        }
        Logger.log(TAG, "returnResult: " + result);
        resultReturned = true;
        AdManager.getInstance().notifyResult(result);
    }

    private void updateVolume() {
        if (mediaPlayer == null) {
            return;
        }
        // Muting sets both channels to 0, unmuting to full volume, and the icon is switched to
        // match.
        if (muted) {
            mediaPlayer.setVolume(0, 0);
            muteImage.setImageResource(R.mipmap.icon_audio);
        } else {
            mediaPlayer.setVolume(1, 1);
            muteImage.setImageResource(R.mipmap.icon_audio_off);
        }
    }

    private void showQuitDialog() {
        // Only one quit dialog at a time; a second request while it shows only logs.
        if ((quitDialog != null) && (quitDialog.isShowing())) {
            Logger.log(TAG, "QuitDialog is showing");
        } else {
            Logger.log(TAG, "showQuitDialog");
            quitDialog = new QuitDialog(VideoActivity.this, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer result) {
                    // A callback result of 1 reports 0 and ends on the end card; any other result
                    // leaves playback to resume when the dialog is dismissed.
                    if (result == 1) {
                        returnResult(0);
                        showEndView();
                    }
                }
            });
            // Starts the stopped video unless the end card is shown; the timer restarts here only
            // after a saved pause, else it starts when rendering starts.
            quitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    quitDialogShown = false;
                    if (videoView != null && !videoView.isPlaying() && !endViewShown) {
                        videoView.start();
                        if (seekPosition != 0) startTimer();
                    }
                }
            });
            // The flag is set before pausing so onResume and onPrepared will not restart playback
            // behind the dialog.
            quitDialogShown = true;
            if (videoView != null && videoView.isPlaying()) {
                Logger.log(TAG, "onPause isPlaying : " + videoView.isPlaying());
                videoView.pause();
                seekPosition = videoView.getCurrentPosition();
                cancelTimer();
            }
            quitDialog.show();
        }
    }

    private void startTimer() {
        Logger.log(TAG, "startTimer...start");
        // First tick after one second, then every second; TimerTask runs off the main thread, so
        // view updates are posted with runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips ticks once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String time;
                        countdown--;
                        rewardCountdown--;
                        Logger.log(TAG, "startTimer...>" + countdown);
                        // With keep 5, ticks one to four show 4 down to 1 with the skip label;
                        // tick five reaches 0, switches to the close label, allows skipping and
                        // reports 1; later negative values keep the granted text. With keep 0 the
                        // first tick gives -1, so skipping is allowed but nothing is reported
                        // until skip or the end.
                        if (rewardCountdown > 0) {
                            time = getString(R.string.api_reward_in_seconds, rewardCountdown);
                            skipText.setText(R.string.api_skip);
                        } else if (rewardCountdown == 0) {
                            time = getString(R.string.api_reward_granted);
                            skipText.setText(R.string.api_close);
                            canSkip = true;
                            returnResult(1);
                        } else {
                            time = getString(R.string.api_reward_granted);
                            canSkip = true;
                        }
                        timeText.setText(countdown + " | " + time);
                        // When the video countdown reaches zero, the result is reported and the
                        // end card replaces the player.
                        if (countdown == 0) {
                            returnResult(1);
                            showEndView();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    private void showEndView() {
        // Resetting seekPosition keeps onResume and the dismiss listener from restarting playback.
        endViewShown = true;
        seekPosition = 0;
        cancelTimer();
        if (videoView != null) {
            // Nulling videoView makes later checks in onPause, onResume and the dismiss listener
            // skip the player.
            videoView.stopPlayback();
            videoView = null;
        }
        landLayout.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        // The close button is hidden first, then shown immediately or after delayClose.
        closeImage.setVisibility(View.GONE);
        titleText.setText(title);
        // The cover bitmap is loaded from cadEndFile inside the app's ad image directory.
        coverImage.setImageBitmap(AdFileHelper.loadBitmap(cadEndFile,
                AdFileHelper.getImageDir(this)));

        if (!TextUtils.isEmpty(text)) {
            subTitleText.setText(text);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }

        // With an icon the texts are left-aligned beside the logo card; without one the card is
        // hidden and the texts centered.
        if (!TextUtils.isEmpty(iconFile)) {
            subTitleText.setGravity(Gravity.START);
            titleText.setGravity(Gravity.START);
            logoCard.setVisibility(View.VISIBLE);
            logoLayout.setSelected(true);
            logoImage.setImageBitmap(AdFileHelper.loadBitmap(iconFile,
                    AdFileHelper.dpToPx(this, 100)));
        } else {
            logoCard.setVisibility(View.GONE);
            logoLayout.setSelected(false);
            subTitleText.setGravity(Gravity.CENTER_HORIZONTAL);
            titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        Logger.log(TAG, "mDelayClose show close...>" + delayClose);
        if (delayClose == 0) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            // Seconds become milliseconds on the main looper, for example delayClose 3 shows the
            // close button after 3000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeImage.setVisibility(View.VISIBLE);
                }
            }, delayClose * 1000L);
        }

        if (2 == urlType || 3 == urlType) {
            operateText.setText(R.string.api_install);
        } else {
            operateText.setText(R.string.api_view);
        }
    }
}

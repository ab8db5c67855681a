/*
 * Tests the API video ad path under Robolectric. AdManager.preload reads ad JSON from SpUtils,
 * caches the video, cover, icon and a frame in AdFileHelper's video folder, and sets readyAd.
 * showRewardAd either answers RESULT_NOT_READY or starts VideoActivity, which reports results
 * through AdManager's rewardCallback. play drives the VideoView shadow through onPrepared and the
 * rendering-start info event so playback proceeds. setUp writes small source files into the app's
 * files dir, stores today's day of year as the video load day, and clears AdManager and
 * BaseApp.activity.
 */
package com.module.ad_api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.coloring.editor.PagesTestBase.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.model.base.BaseApp;
import com.module.ad_api.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ad.video.AdFileHelper;
import ad.video.ApiAdHelper;
import app.core.plugin.util.SpUtils;
import sdk.ad.core.manager.AdManager;
import sdk.ad.core.manager.QuitDialog;
import sdk.feature.ad.bean.AdData;

@RunWith(RobolectricTestRunner.class)
public class ApiVideoAdTest {
    final List<Integer> results = new ArrayList<>();
    File dir;

    @Before
    public void setUp() throws Exception {
        AdManager.instance = null;
        BaseApp.activity = null;
        dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(dir, "ad.mp4").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "cover.jpg").toPath(), new byte[]{4});
        Files.write(new File(dir, "icon.jpg").toPath(), new byte[]{5});
        // Storing today marks the cache as current. The preload test overwrites this with today +
        // 8 and then expects a stale file in the folder to be deleted.
        SpUtils.getInstance().putInt("key_video_file_load_time", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    String adData(String video) {
        return "{type:7,title:'Game X',description:'Play now',videoUrl:'" + video + "',iconUrl:'file://" + dir + "/icon.jpg',"
                + "imageList:[{cAdRes:'file://" + dir + "/cover.jpg'}],duration:10,playDuration:'1',appId:'com.game.x',"
                + "extraInfo:{atu:'https://example.org/x',att:2},progressType:'percent',progressMap:{'50':'half'}}";
    }

    File cached(String url, String ext) {
        // The video and its frame share one URL and differ only by extension, as in the .mp4 and
        // .jpg checks below.
        return new File(AdFileHelper.getVideoFolder(), AdFileHelper.getFileName(url, ext));
    }

    @Test
    public void preloadCachesVideoImagesAndEndFrameThenReusesTheCache() throws Exception {
        String url = "file://" + dir + "/ad.mp4";
        File stale = new File(AdFileHelper.getVideoFolder(), "stale.mp4");
        stale.createNewFile();
        SpUtils.getInstance().putInt("key_video_file_load_time", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 8);
        // Registers a bitmap at 1,000,000 µs for the cached video path, so the metadata retriever
        // shadow can return a frame. That frame lets the .jpg under the video's name be written.
        ShadowMediaMetadataRetriever.addFrame(cached(url, ".mp4").getPath(), 1000000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        SpUtils.getInstance().putString(AdManager.KEY_AD_DATA, adData(url));
        AdManager.getInstance().preload();
        File icon = cached("file://" + dir + "/icon.jpg", ".jpg");
        // preload returns before caching ends, so the test waits until readyAd is set and the icon
        // file exists.
        until(() -> AdManager.getInstance().readyAd != null && icon.exists());
        assertFalse(stale.exists());
        // The cached video has the 3 bytes of its source.
        assertEquals(3, cached(url, ".mp4").length());
        assertTrue(cached("file://" + dir + "/cover.jpg", ".jpg").exists());
        assertTrue(new File(AdFileHelper.getVideoFolder(), AdFileHelper.getFileName(url, ".jpg")).exists());
        assertEquals("half", AdManager.getInstance().readyAd.progressMap.get("5"));

        // With the source deleted and readyAd cleared, preload still becomes ready, now from the
        // cached copy.
        new File(dir, "ad.mp4").delete();
        AdManager.getInstance().readyAd = null;
        AdManager.getInstance().preload();
        until(() -> AdManager.getInstance().readyAd != null);

        String missing = "file://" + dir + "/missing.mp4";
        ApiAdHelper helper = new ApiAdHelper();
        helper.setAdData(new Gson().fromJson(adData(missing), AdData.class));
        List<Boolean> loaded = new ArrayList<>();
        helper.setListener(loaded::add);
        // A missing source makes loadVideo report false once and leaves no cached file behind.
        helper.loadVideo();
        until(() -> !loaded.isEmpty());
        assertEquals(List.of(false), loaded);
        assertFalse(cached(missing, ".mp4").exists());
    }

    @Test
    public void showRewardAdAnswersAtOnceWithoutAdAndPlaysAReadyOne() throws Exception {
        // With no readyAd, the answer comes synchronously, before showRewardAd returns.
        AdManager.getInstance().showRewardAd("backSign_1", results::add);
        assertEquals(List.of(AdManager.RESULT_NOT_READY), results);

        String url = "file://" + dir + "/ad.mp4";
        SpUtils.getInstance().putString(AdManager.KEY_AD_DATA, adData(url));
        AdManager.getInstance().preload();
        until(() -> AdManager.getInstance().readyAd != null);
        AdManager.getInstance().showRewardAd("backSign_2", results::add);
        // The started intent targets VideoActivity and carries the cached path as "videoPath".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cached(url, ".mp4").getPath(), intent.getStringExtra("videoPath"));

        // With keep 5, skipping and then quitting reports 0 before any reward and shows land_cl.
        // The title "Game X" from the data is expected as "GameX".
        VideoActivity activity = play(intent.putExtra("keep", 5));
        activity.findViewById(R.id.skip_cl).performClick();
        QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        dialog.quitButton.performClick();
        assertEquals(List.of(AdManager.RESULT_NOT_READY, 0), results);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.land_cl).getVisibility());
        assertEquals("GameX", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
    }

    VideoActivity play(Intent intent) {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_vv));
        video.setDuration(3000);
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return activity;
    }

    Intent extras(int keep) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("keep", keep)
                .putExtra("videoPath", new File(dir, "ad.mp4").getPath()).putExtra("title", "Game X");
    }

    @Test
    public void rewardTurnsSkipToCloseAndCloseWaitsForTheDelay() throws Exception {
        // "ApiAdDelayClose" set to "2" holds back the close icon for two seconds. keep 1 makes the
        // reward of 1 arrive, and the skip label turn to "Close", after one second of play.
        SpUtils.getInstance().putString("ApiAdDelayClose", "2");
        AdManager.getInstance().rewardCallback = results::add;
        VideoActivity activity = play(extras(1));
        until(() -> !results.isEmpty());
        assertEquals(List.of(1), results);
        assertEquals("Close", ((TextView) activity.findViewById(R.id.skip_tv)).getText().toString());
        activity.findViewById(R.id.skip_cl).performClick();
        View close = activity.findViewById(R.id.close_iv);
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Closing after the reward finishes with RESULT_OK and video_complete true, and reports no
        // second result.
        close.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("video_complete", false));
        assertEquals(List.of(1), results);
    }

    @Test
    public void errorReportsTwoOnceAndCloseDropsTheVideo() {
        AdManager.getInstance().rewardCallback = results::add;
        VideoActivity activity = play(extras(5));
        VideoView view = activity.findViewById(R.id.video_vv);
        MediaPlayer.OnErrorListener onError = shadowOf(view).getOnErrorListener();
        // The error is delivered twice, but only one result of 2 is expected.
        onError.onError(null, 1, 0);
        onError.onError(null, 1, 0);
        assertEquals(List.of(2), results);
        // Closing after an error sets video_complete false and deletes the file given as
        // "videoPath".
        activity.findViewById(R.id.close_iv).performClick();
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("video_complete", true));
        assertFalse(new File(dir, "ad.mp4").exists());
    }

    @Test
    public void continueAfterASkipWhileLoadingStartsThePlayAndItsTimer() throws Exception {
        AdManager.getInstance().rewardCallback = results::add;
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, extras(1)).setup().get();
        VideoView view = activity.findViewById(R.id.video_vv);
        // Skipping before onPrepared opens the QuitDialog, and a prepare that arrives while it
        // shows leaves the video paused. Continue starts playback, and the rendering-start event
        // then lets the one-second keep yield result 1.
        activity.findViewById(R.id.skip_cl).performClick();
        MediaPlayer player = new MediaPlayer();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertFalse(view.isPlaying());
        ((QuitDialog) ShadowDialog.getLatestDialog()).continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        until(() -> !results.isEmpty());
        assertEquals(List.of(1), results);
    }
}

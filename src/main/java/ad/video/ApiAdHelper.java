/*
 * Prepares one video ad for playback. setAdData stores the ad and derives the local video file
 * name. loadVideo then starts background downloads of the video, the first ad image and the icon.
 * Once the video is on disk, the frame at one second is saved as a cover and percent progress
 * markers are built. Only the video download reports through LoadCallback: true after this step,
 * false on a download or extraction failure. Getters expose ad fields, local file names, and maps
 * wrapped as Serializable DataMap objects.
 */
package ad.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.module.ad_api.bean.DataMap;

import app.core.plugin.util.Logger;
import app.core.plugin.util.SpUtils;
import sdk.feature.ad.bean.AdData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频获取帮助类
 */
public class ApiAdHelper {

    private static final String TAG = "ApiAdManager-Helper";
    /**
     * Derived from the video URL in setAdData; getVideoPath, loadVideo and loadVideoEndImage all
     * join it to the same video folder.
     */
    public String videoFileName;
    public String iconFileName;
    public String cadFileName;
    /**
     * Set only after a successful frame extraction, so until then it is null and getImagePath can
     * return null.
     */
    public String videoEndFileName; // 视频截取的封面图片名字
    public LoadCallback listener;
    public AdData adData;
    /**
     * Keyed, as a string, by the time left when each percent marker is reached; filled by
     * fillPercentProgress and returned by getExtraMap.
     */
    public Map<String, Object> progressMap = new HashMap<>();
    public int videoDuration;

    public Map<String, Object> dataMap = new HashMap<>();

    /**
     * 填充百分比进度条列表
     */
    public final void fillPercentProgress() {
        if (TextUtils.equals("percent", adData.getProgressType())) {
            Map<String, Object> progressList = adData.getProgressMap();
            // Each key is a percentage string, stored under the time left at that point. With
            // videoDuration 30 and key "25", integer division gives 30 * 25 / 100 = 7, so the
            // value goes under "23". A non-numeric key throws NumberFormatException.
            for (Map.Entry<String, Object> entry : progressList.entrySet()) {
                int key = Integer.parseInt(entry.getKey());
                int duration = videoDuration * key / 100;
                progressMap.put(String.valueOf(videoDuration - duration), entry.getValue());
            }
        }
    }

    public void setAdData(AdData adData) {
        // adData must be in place before the file name and data map are derived, and before
        // calling any other method here that reads adData.
        this.adData = adData;
        initVideoFileName();
        loadDataMap();
    }

    public final void loadDataMap() {
        dataMap = adData.getDataMap();
    }

    public final void initVideoFileName() {
        String videoUrl = adData.getVideoUrl();
        videoFileName = AdFileHelper.getFileName(videoUrl, ".mp4");
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * 下载图片
     *
     * @param cAdImg   连接地址
     * @param fileName 文件名
     */
    public final void downloadImage(final String cAdImg, final String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            Logger.debug(TAG, "downImg name is null cadRes : " + cAdImg);
            return;
        }
        Logger.debug(TAG, "downImg cadRes : " + cAdImg + "<fileName>" + fileName);
        String folder = AdFileHelper.getVideoFolder();
        File cacheFile = new File(folder + File.separator + fileName);
        // A cached file that already exists or an empty URL skips the download. Image tasks pass
        // false, so they never call the listener.
        if (!cacheFile.exists() && !TextUtils.isEmpty(cAdImg)) {
            DownloadTask downLoadImage = new DownloadTask(cAdImg, cacheFile.getAbsolutePath(), false); // 图片不用通知
            downLoadImage.execute();
        }
    }

    public String getImagePath() {
        // Prefers the downloaded ad image when its name is set and the file exists; otherwise
        // falls back to the cover frame taken from the video.
        if (TextUtils.isEmpty(cadFileName)) {
            Logger.debug(TAG, "loadImage getCadEndFile 1: " + videoEndFileName);
            return videoEndFileName;
        } else if (new File(AdFileHelper.getVideoFolder() + File.separator + cadFileName).exists()) {
            Logger.debug(TAG, "loadImage getCadEndFile 2: " + cadFileName);
            return cadFileName;
        } else {
            Logger.debug(TAG, "loadImage getCadEndFile 3: " + videoEndFileName);
            return videoEndFileName;
        }
    }

    public int getDuration() {
        return adData.getDuration();
    }

    public String getTitle() {
        String title = adData.getTitle();
        // All spaces are removed, so "Big Sale" becomes "BigSale"; a null title is returned as
        // null.
        return title == null ? title : title.replaceAll(" ", "");
    }

    public Serializable getKeywords() {
        ArrayList<String> keywordList = new ArrayList<String>();
        List<String> keywords = adData.getKeywords();
        if (null != keywords && keywords.size() > 0) {
            for (String keyword : keywords) {
                // Null entries are kept in the returned list as null.
                if (keyword != null) {
                    keyword = keyword.replaceAll(" ", "");
                }
                keywordList.add(keyword);
            }
        }
        return keywordList;
    }

    public String getDescription() {
        return adData.getDescription();
    }

    public Serializable getDataMap() {
        return wrapDataMap(dataMap);
    }

    public String getVideoPath() {
        return AdFileHelper.getVideoFolder() + File.separator + videoFileName;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public int getType() {
        return adData.getType();
    }

    public Serializable getExtraMap() {
        return wrapDataMap(progressMap);
    }

    public String getTargetUrl() {
        return adData.getTargetUrl();
    }

    public String getAppId() {
        return adData.getAppId();
    }

    public String getUnitType() {
        return adData.getUnitType();
    }

    public Serializable getParams() {
        return wrapDataMap(adData.getParams());
    }

    public int getPlayDuration() {
        // Throws NumberFormatException when the play duration is null or not a whole number.
        return Integer.parseInt(adData.getPlayDuration());
    }

    public String getAtu() {
        String atu = "";
        Object object = adData.getExtraInfo().get("atu");
        if (object != null) {
            atu = object.toString();
        }
        // A missing "atu" value yields an empty string; otherwise spaces are stripped.
        return TextUtils.isEmpty(atu) ? atu : atu.replaceAll(" ", "");
    }

    public int getShowCount() {
        return adData.getShowCount();
    }

    public void loadVideo() {
        Logger.debug(TAG, "doApiData video  load " + videoFileName);
        String videoPath = AdFileHelper.getVideoFolder() + File.separator + videoFileName;
        //加载资源
        DownloadTask downTask = new DownloadTask(adData.getVideoUrl(), videoPath, true);
        downTask.execute();
        //加载图片资源
        loadImages();
    }

    public final void loadImages() {
        //加载图片资源
        List<Map<String, Object>> imageList = adData.getImageList();
        // Only the first image entry is used, and the icon is fetched only when the image list has
        // at least one entry.
        if (imageList != null && imageList.size() >= 1) {
            Map<String, Object> adShowMap = imageList.get(0);
            String cadRes = (String) adShowMap.get("cAdRes");
            Logger.debug(TAG, "loadImage cadRes : " + cadRes);
            if (!TextUtils.isEmpty(cadRes)) {
                cadFileName = AdFileHelper.getFileName(cadRes, ".jpg");
                Logger.debug(TAG, "loadImage mCadEndFileName : " + cadFileName);
                downloadImage(cadRes, cadFileName);
            }

            String iconRes = adData.getIconUrl();
            Logger.debug(TAG, "loadImage iconRes : " + iconRes);
            if (!TextUtils.isEmpty(iconRes)) {
                iconFileName = AdFileHelper.getFileName(iconRes, ".jpg");
                downloadImage(iconRes, iconFileName);
            }
        }
    }

    public void cleanOldFiles() {
        // Holds a day of year from 1 to 366 and defaults to 0, so the first run on any day after
        // the seventh of the year triggers cleanup.
        int lastFileLoadDayOfYear = SpUtils.getInstance().getInt("key_video_file_load_time", 0);
        int currentFileLoadDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The absolute difference also catches the year wrap. Last 360 and now 3 give 357, which
        // cleans up; last 3 and now 8 give 5, which does not. The stored day changes only when
        // cleanup runs.
        int interval = Math.abs(currentFileLoadDayOfYear - lastFileLoadDayOfYear);
        if (interval > 7) {
            String videoFolderName = AdFileHelper.getVideoFolder(); // 视频
            if (videoFolderName != null) {
                File videoFolder = new File(videoFolderName);
                AdFileHelper.deleteFolder(videoFolder);
            }
            String imageFolderName = AdFileHelper.getImageFolder();
            if (imageFolderName != null) {
                AdFileHelper.deleteFolder(new File(imageFolderName));
            }
            Logger.debug(TAG, "DAY_OF_YEAR :" + currentFileLoadDayOfYear);
            SpUtils.getInstance().putInt("key_video_file_load_time", currentFileLoadDayOfYear);
        }
    }

    public interface LoadCallback {

        void onResult(Boolean success);
    }

    /**
     * doInBackground runs off the main thread, and its Boolean result is delivered to
     * onPostExecute on the main thread.
     */
    public class DownloadTask extends AsyncTask {

        public final String url;
        public final String filePath;
        public final boolean notifyResult;

        public DownloadTask(String url, String filePath, boolean notifyResult) {
            this.url = url;
            this.filePath = filePath;
            this.notifyResult = notifyResult;
        }

        @Override
        public Boolean doInBackground(Object... args) {
            // Runs at the start of every download task, before the existence check below.
            cleanOldFiles();

            boolean isDownLoadSuccess = true;
            Logger.debug(TAG, "开始下载 file : " + filePath);
            File file = new File(filePath);
            try {
                // An existing file counts as success with no check of its contents.
                if (!file.exists()) {
                    file.createNewFile();
                    URL videoUrl = new URL(url);
                    URLConnection conn = videoUrl.openConnection();
                    byte[] buffer = new byte[1024];
                    try (InputStream inputStream = conn.getInputStream();
                         OutputStream outputStream = new FileOutputStream(file)) {
                        int read = 0;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                    Logger.debug(TAG, "download file success..>" + url);
                } else {
                    Logger.debug(TAG, "file is exists..>" + url + "\n<path>" + filePath);
                }
            } catch (Exception e) {
                isDownLoadSuccess = false;
                e.printStackTrace();
                // Removing the partial file lets the next attempt download it again instead of
                // finding it already present.
                if (file.exists()) {
                    /** 下载失败移除该文件 */
                    file.delete();
                }
                Logger.error(TAG, "download file error..>" + e.getMessage());
            }
            return isDownLoadSuccess;
        }

        @Override
        public void onPostExecute(Object result) {
            // For the video, success goes on to cover extraction, which then reports the final
            // result; a failed download reports false here.
            if (notifyResult) {
                if ((Boolean) result) {
                    loadVideoEndImage();
                } else {
                    if (listener != null) {
                        listener.onResult(Boolean.FALSE);
                    }
                }
            }
        }
    }

    /**
     * 提取视频截面
     */
    public final void loadVideoEndImage() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AdFileHelper.getVideoFolder() + File.separator + videoFileName);
            // The time is in microseconds, so 1000000 asks for the frame at one second;
            // OPTION_CLOSEST_SYNC takes the nearest sync frame.
            Bitmap bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);  //取第N秒的视频图片
            int indexOfSuffix = videoFileName.indexOf(".");
            // Cuts at the first dot, so "abc.mp4" gives "abc.jpg" and "a.b.mp4" gives "a.jpg". A
            // name with no dot makes indexOf return -1, and substring then throws into the catch
            // below.
            videoEndFileName = videoFileName.substring(0, indexOfSuffix) + ".jpg";
            Logger.debug(TAG, "loadVideoEndImage mVideoEndFileName :"+videoEndFileName);
            String imagePath = AdFileHelper.getVideoFolder() + File.separator + videoEndFileName;
            // An existing cover is reused rather than written again.
            if (!new File(imagePath).exists()) {
                saveVideoEndImage(bitmap, videoEndFileName);
            }

            // Progress markers are built only here, after the video has been read successfully.
            fillPercentProgress();

            if (listener != null) {
                listener.onResult(Boolean.TRUE);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "loadVideoEndImage e :"+e.getMessage());
            String videoPath = AdFileHelper.getVideoFolder() + File.separator + videoFileName;
            // Deleting the unreadable video makes the next loadVideo download it again instead of
            // reusing it.
            File video = new File(videoPath);
            if (video.exists()) video.delete();

            /** 提取视频图面片失败 通知预加载失败 */
            if (listener != null) {
                listener.onResult(Boolean.FALSE);
            }
        } finally {
            try {
                // Errors from release are ignored so they cannot change the result already
                // reported.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 保存视频封面 成png; a failed write is thrown to the caller.
     */
    public final void saveVideoEndImage(Bitmap bitmap, String fileName) throws IOException {
        // A null frame returns without writing anything, and loadVideoEndImage still reports
        // success.
        if (null == bitmap) {
            Logger.debug(TAG, "获取视频覆盖页为空");
            return;
        } else {
            Logger.debug(TAG, "获取视频覆盖页成功");
        }
        String path = AdFileHelper.getVideoFolder();
        if (path != null) {
            File file = new File(path + File.separator + fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing sends the failure to the catch in loadVideoEndImage, which deletes
                // the video and reports false.
                throw e;
            }
        }
    }

    // 添加包装类
    public static Serializable wrapDataMap(Map<String, Object> map) {
        // Wraps the map in a DataMap so that it can be returned as Serializable.
        DataMap dataMap = new DataMap();
        dataMap.setMap(map);
        return dataMap;
    }
}

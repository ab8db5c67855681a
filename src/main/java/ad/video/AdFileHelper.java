/*
 * Names, places and reads the API video ad's cached files. Each download is named by getFileName,
 * so one url always maps to the same 32-hex-digit name. It sits in a folder under the app cache
 * that is made on first request, and getVideoFolder and getImageDir resolve to the same folder.
 * Images are read back by name, either at full size or subsampled towards a target size, and
 * deleteFolder empties a folder without removing it.
 */
package ad.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.model.base.BaseApp;

import lib.common.core.util.DensityUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The API video ad's cache files: names, folders, deletion and decoding.
 */
public class AdFileHelper {

    /**
     * One cache file per url: the url's MD5 in hex plus ext (".mp4"), with no other dot.
     */
    public static String getFileName(String url, String ext) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // A signum of 1 keeps the number non-negative, and %032x pads with leading zeros, so a
            // digest that starts with a zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest)) + ext;
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The preload's folder: the video, its first image, its icon and the frame taken as end image.
     */
    public static String getVideoFolder() {
        return folder(BaseApp.app(), "api_ad_video");
    }

    /**
     * Ad images kept apart from the preload's; emptied with the video folder by the 7-day purge.
     */
    public static String getImageFolder() {
        return folder(BaseApp.app(), "api_ad_image");
    }

    /**
     * Where the end card's cover is read from: the preload keeps it beside the video.
     */
    public static String getImageDir(Context context) {
        return folder(context, "api_ad_video");
    }

    /**
     * Makes the folder under the app cache directory, with any missing parents, on every call;
     * mkdirs just returns false when it already exists, so asking again leaves it as it is.
     */
    public static String folder(Context context, String name) {
        File folder = new File(context.getCacheDir(), name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Empties the folder; the folder itself stays, as the downloads that purge it write into it.
     */
    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when folder is not a directory or cannot be read, and then nothing
        // is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first, because delete fails on a directory that still
                // holds files.
                deleteFolder(file);
            }
            file.delete();
        }
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    public static Bitmap loadBitmap(String fileName, String dir) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // decodeFile returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(new File(dir, fileName).getAbsolutePath());
    }

    /**
     * A file of the video folder, decoded at a power-of-two scale that keeps its longer side at
     * least sizePx.
     */
    public static Bitmap loadBitmap(String fileName, int sizePx) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String path = new File(getVideoFolder(), fileName).getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the image's size into outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample while the halved longer side would still be at least sizePx. Example:
        // a 1920x1080 image with sizePx 500 gives 1920/2=960, which is at least 500, so the sample
        // becomes 2; then 1920/4=480 is below 500, so it stops and the image decodes at 960x540.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= sizePx) {
            options.inSampleSize *= 2;
        }
        // This second pass decodes the pixels at the chosen sample.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp(dp);
    }
}

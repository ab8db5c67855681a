/*
 * Joins strings without escaping: picture id 7 gives the folder key draw_7, and build("draw_7",
 * "a") gives draw_7/a.
 */
package app.coloring.util;

/**
 * Keys of the user's drawings: a picture's folder key, and one drawing's key under it.
 */
public class PathUtil {
    public static String key(String pictureId) {
        return "draw_" + pictureId;
    }

    public static String build(String folder, String name) {
        return folder + "/" + name;
    }
}

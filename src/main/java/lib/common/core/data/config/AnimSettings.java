/*
 * A static flag, on by default, that callers may switch off while the app runs.
 */
package lib.common.core.data.config;

/**
 * The app's own switch for its decorative animations.
 */
public class AnimSettings {
    public static boolean enabled = true;
}

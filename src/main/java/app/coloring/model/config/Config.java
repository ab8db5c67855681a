package app.coloring.model.config;

/**
 * The app's display settings.
 */
public class Config {
    /**
     * Celebration effects (confetti, pulsing buttons) on the finished page.
     */
    public static boolean showEffects = true;
}

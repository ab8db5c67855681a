package app.coloring.dialog;

/**
 * The app's dialogs.
 */
public class DialogHelper {
}

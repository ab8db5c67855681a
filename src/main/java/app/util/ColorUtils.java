/*
 * Formats packed colour ints as hex strings.
 */
package app.util;

/**
 * Colour values as the picker's beans write them.
 */
public class ColorUtils {

    /** The colour as "#AARRGGBB", which Color.parseColor reads back. */
    public static String getColor(int color) {
        // %08X pads to eight hex digits and prints negative ints as unsigned, so 0xFFFF0000 gives
        // #FFFF0000 and 0x10 gives #00000010.
        return String.format("#%08X", color);
    }
}

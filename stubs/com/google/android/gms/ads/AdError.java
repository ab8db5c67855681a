// Stand-in for the Google Mobile Ads SDK (not served): an error's message.
package com.google.android.gms.ads;

/**
 * Holds only a message; the SDK's AdError also has a code and a domain.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for the app's Vitamio player module (a custom fork, not served anywhere reachable).
 * The stand-in player needs no native libraries, so it is always ready.
 */
public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}

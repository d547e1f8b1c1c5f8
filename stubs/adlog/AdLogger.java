// Stand-in for the ad SDK's logger (a library class that can't be had).
package adlog;

import android.util.Log;

public final class AdLogger {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}

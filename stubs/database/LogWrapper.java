// Stand-in for the realtime database's logger.
package database;

import android.util.Log;

public class LogWrapper {
    public final String tag;

    public LogWrapper(String tag) {
        this.tag = tag;
    }

    public void debug(Object error, String message, Object... meta) {
        for (var m : meta) message += " " + m;
        Log.d(tag, message, error instanceof Throwable t ? t : null);
    }
}

// Stand-in for the analytics library's logger, writing to android.util.Log.
package measurement;

import android.util.Log;

public class MeasurementLogger {
    public Level debug = new Level(Log.DEBUG), info = new Level(Log.INFO), verbose = new Level(Log.VERBOSE),
            warning = new Level(Log.WARN), error = new Level(Log.ERROR);

    public static class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logWithValues(Object value, String message, Object other) {
            log(message + ": " + value + ", " + other);
        }
    }
}

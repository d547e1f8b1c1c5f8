// Stand-in for the analytics library's flag table.
package measurement;

public class ConfigFlags {
    public static final ConfigFlag SGTM_BATCH_UPLOAD = new ConfigFlag(false),
            SGTM_UPLOAD_MIN_LATENCY = new ConfigFlag(5000L),
            TRIGGER_URI_MAX_AGE = new ConfigFlag(1209600000L),
            BATCH_UPLOAD_DELAY = new ConfigFlag(5000L);
}

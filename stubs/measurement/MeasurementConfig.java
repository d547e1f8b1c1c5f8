// Stand-in for the analytics library's config.
package measurement;

public class MeasurementConfig {
    public boolean sessionDelegated;
    public String targetPackage;
    public ConfigSource configSource;

    public boolean isSessionDelegated() {
        return sessionDelegated;
    }

    public boolean isEnabled(Object app, ConfigFlag flag) {
        return (Boolean) flag.get(null);
    }

    public long getLong(String app, ConfigFlag flag) {
        return (Long) flag.get(null);
    }
}

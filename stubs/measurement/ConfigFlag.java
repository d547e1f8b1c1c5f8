// Stand-in for the analytics library's config flag.
package measurement;

public class ConfigFlag {
    public Object value;

    public ConfigFlag(Object value) {
        this.value = value;
    }

    public Object get(Object app) {
        return value;
    }
}

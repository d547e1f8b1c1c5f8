// Stand-in for the analytics library's config source.
package measurement;

public class ConfigSource {
}

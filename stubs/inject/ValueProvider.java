// Stand-in for the dependency-injection library's provider.
package inject;

public interface ValueProvider {
    Object get();
}

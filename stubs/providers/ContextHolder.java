// Stand-in for a dependency-injection module holding the app's context.
package providers;

public class ContextHolder {
    public Object context;
}

// Stand-in for the tracing library: counts the tasks started.
package tracing;

public class Tracer {
    public static final Object TASK = new Object();
    public static int started;

    public static void startTask() {
        started++;
    }
}

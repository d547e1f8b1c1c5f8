// Stand-in for the analytics library's session tracker.
package measurement;

public class SessionTracker {
    public final LifecycleTracker tracker;
    public final TriggerTask timeout = new TriggerTask();
    public long updatedAt = -1;

    public SessionTracker(LifecycleTracker tracker) {
        this.tracker = tracker;
    }

    public void update(long elapsedTime, boolean a, boolean b) {
        updatedAt = elapsedTime;
    }
}

// Stand-in for the analytics library's cancellable task.
package measurement;

public class TriggerTask {
    public boolean cancelled;
    public final Thread thread = Thread.currentThread();

    public void cancel() {
        cancelled = true;
    }
}

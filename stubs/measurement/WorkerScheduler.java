// Stand-in for the analytics library's worker: posted tasks are kept, not run.
package measurement;

import java.util.ArrayList;

public class WorkerScheduler {
    public final ArrayList<Runnable> posted = new ArrayList<>();

    public void post(Runnable task) {
        posted.add(task);
    }

    public void checkOnWorkerThread() {
    }
}

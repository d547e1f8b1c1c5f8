// Stand-in for the job service engine (a library class that can't be had).
package jobs;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JobEngine {
    public final Queue<WorkItem> queue = new ConcurrentLinkedQueue<>();

    public WorkItem dequeueWork() {
        return queue.poll();
    }
}

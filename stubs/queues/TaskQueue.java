// Stand-in for the engine's task queue: runs a channel's handler off the main thread.
package queues;

import java.util.concurrent.Executor;

public class TaskQueue {
    public final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }
}

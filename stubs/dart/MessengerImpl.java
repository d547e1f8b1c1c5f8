// Stand-in for the engine's Dart messenger: a loopback handing each message to the handler under its name.
package dart;

import messaging.BinaryHandler;
import messaging.ChannelOptions;
import messaging.Reply;
import queues.TaskQueue;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class MessengerImpl {
    public record Entry(BinaryHandler handler, TaskQueue queue) {}

    public final Map<String, Entry> handlers = new ConcurrentHashMap<>();

    public void setMessageHandlerOnQueue(String name, BinaryHandler handler, TaskQueue queue) {
        if (handler == null) handlers.remove(name);
        else handlers.put(name, new Entry(handler, queue));
    }

    public void sendWithReply(String name, ByteBuffer message, Reply reply) {
        Reply r = reply != null ? reply : b -> {};
        var e = handlers.get(name);
        if (e == null) {
            r.reply(null);
            return;
        }
        Runnable run = () -> e.handler.onMessage(message, r);
        if (e.queue == null) run.run();
        else e.queue.executor.execute(run);
    }

    /**
     * Options are ignored: each queue gets its own single daemon thread, whereas Flutter may make
     * a concurrent queue.
     */
    public TaskQueue createTaskQueue(ChannelOptions options) {
        return new TaskQueue(Executors.newSingleThreadExecutor(r -> {
            var t = new Thread(r, "task-queue");
            t.setDaemon(true);
            return t;
        }));
    }
}

// Stand-in for the engine's binary messenger interface.
package messaging;

import queues.TaskQueue;

import java.nio.ByteBuffer;

public interface Messenger {
    void sendWithReply(String name, ByteBuffer message, Reply reply);

    void setMessageHandler(String name, BinaryHandler handler);

    TaskQueue makeTaskQueue();

    void setMessageHandlerOnQueue(String name, BinaryHandler handler, TaskQueue queue);

    void send(String name, ByteBuffer message);
}

// Stand-in for the engine's executor channels register on: a Messenger running each call through ChannelHandler.
package transport;

import app.bridge.ChannelHandler;
import dart.MessengerImpl;
import messaging.BinaryHandler;
import messaging.Messenger;
import messaging.Reply;
import queues.TaskQueue;

import java.nio.ByteBuffer;

public class MessageExecutor implements Messenger {
    public final ChannelHandler messenger;

    public MessageExecutor(MessengerImpl impl) {
        messenger = new ChannelHandler(impl, 0);
    }

    public void sendWithReply(String name, ByteBuffer message, Reply reply) {
        messenger.sendWithReply(name, message, reply);
    }

    public void setMessageHandler(String name, BinaryHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public TaskQueue makeTaskQueue() {
        return messenger.makeTaskQueue();
    }

    public void setMessageHandlerOnQueue(String name, BinaryHandler handler, TaskQueue queue) {
        messenger.setMessageHandlerOnQueue(name, handler, queue);
    }

    public void send(String name, ByteBuffer message) {
        messenger.send(name, message);
    }
}

// Stand-in for the WebSocket library's frame writer (a library class that can't be had).
package websocket;

import app.runner.ActionRunnable;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameWriter {
    public WritableByteChannel channel;
    public final Thread thread = new Thread(new ActionRunnable(this, 5));
    public volatile boolean stopped;
    public final BlockingQueue<ByteBuffer> pendingFrames = new LinkedBlockingQueue<>();
    public final WebSocketClient client;

    public FrameWriter(WebSocketClient client) {
        this.client = client;
    }
}

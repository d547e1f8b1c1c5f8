// Stand-in for the WebSocket library's client (a library class that can't be had).
package websocket;

import bridge.ServiceBridge;
import eventing.SocketEventHandler;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class WebSocketClient {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    private final URI uri;
    public Socket socket;
    public volatile int state;
    public final ServiceBridge handshake;
    public final FrameWriter writer = new FrameWriter(this);
    public final FrameReader receiver;
    public final SocketEventHandler eventHandler;

    public WebSocketClient(URI uri, SocketEventHandler eventHandler) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        handshake = new ServiceBridge(uri);
        receiver = new FrameReader(eventHandler);
    }

    /**
     * This always opens a plain TCP socket and defaults to port 80, whereas the library's client
     * also handles wss URIs over TLS on port 443.
     */
    public Socket createSocket() throws IOException {
        return new Socket(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
    }

    // An empty frame wakes the stopped writer; with no socket yet, state 5 tells kind 4 to drop it.
    public synchronized void close() {
        if (state == 3) {
            writer.stopped = true;
            writer.pendingFrames.offer(ByteBuffer.allocate(0));
        }
        state = 5;
        if (socket != null) {
            closeSocket();
        }
    }

    public synchronized void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            eventHandler.onError(new WebSocketError("Failed to close", e));
        }
        socket = null;
        state = 0;
    }
}

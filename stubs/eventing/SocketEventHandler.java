// Stand-in for the WebSocket library's event handler (a library class that can't be had).
package eventing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import websocket.WebSocketError;

public class SocketEventHandler {
    public Object connection;
    public final List<WebSocketError> errors = new CopyOnWriteArrayList<>();
    public final List<byte[]> messages = new CopyOnWriteArrayList<>();

    public SocketEventHandler(Object connection) {
        this.connection = connection;
    }

    public void onError(WebSocketError e) {
        errors.add(e);
    }

    public void onMessage(byte[] payload) {
        messages.add(payload);
    }
}

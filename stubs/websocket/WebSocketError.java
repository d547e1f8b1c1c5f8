// Stand-in for the WebSocket library's error (a library class that can't be had).
package websocket;

public class WebSocketError extends RuntimeException {
    public WebSocketError(String message) {
        super(message);
    }

    public WebSocketError(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the WebSocket handshake and the work service's bridge (library classes).
package bridge;

import java.net.URI;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import websocket.WebSocketClient;
import websocket.WebSocketError;

public class ServiceBridge {
    private URI uri;
    public Object service;
    public Object handler;

    public ServiceBridge(URI uri) {
        this.uri = uri;
    }

    public ServiceBridge(Object service, Object handler) {
        this.service = service;
        this.handler = handler;
    }

    public byte[] getHandshakeBytes() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        String path = uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            path += "?" + uri.getRawQuery();
        }
        String host = uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
        return ("GET " + path + " HTTP/1.1\r\nHost: " + host + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
            + "Sec-WebSocket-Key: " + Base64.getEncoder().encodeToString(key)
            + "\r\nSec-WebSocket-Version: 13\r\n\r\n").getBytes(WebSocketClient.UTF8);
    }

    public static void verifyStatusLine(String line) {
        String[] parts = line.split(" ", 3);
        if (parts.length < 2 || !parts[1].equals("101")) {
            throw new WebSocketError("Invalid status line: " + line);
        }
    }

    public static void verifyHeaders(Map headers) {
        if (!"websocket".equals(headers.get("upgrade")) || !"upgrade".equals(headers.get("connection"))) {
            throw new WebSocketError("Invalid handshake headers");
        }
    }
}

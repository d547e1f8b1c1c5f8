// Stand-in for the database's WebSocket connection (a library class that can't be had).
package connection;

import java.util.concurrent.Executor;

public class WebSocketConnection {
    public final Executor executor;
    public volatile boolean opened;

    public WebSocketConnection(Executor executor) {
        this.executor = executor;
    }
}

// Stand-in for the database's WebSocket event task (a library class that can't be had).
package connection;

import eventing.SocketEventHandler;

public class ConnectionTask implements Runnable {
    private final SocketEventHandler handler;
    private final int kind;

    public ConnectionTask(SocketEventHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((WebSocketConnection) handler.connection).opened = true;
        }
    }
}

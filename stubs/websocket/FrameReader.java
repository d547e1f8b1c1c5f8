// Stand-in for the WebSocket library's frame reader (a library class that can't be had).
package websocket;

import eventing.SocketEventHandler;
import java.io.DataInputStream;
import java.io.IOException;

public class FrameReader {
    public DataInputStream inputStream;
    private final SocketEventHandler handler;

    public FrameReader(SocketEventHandler handler) {
        this.handler = handler;
    }

    // Reads frames until the stream ends or a close frame (opcode 8) comes.
    public void runReader() throws IOException {
        int head;
        while ((head = inputStream.read()) != -1 && (head & 15) != 8) {
            int b = inputStream.readUnsignedByte();
            long length = b & 127;
            if (length == 126) {
                length = inputStream.readUnsignedShort();
            } else if (length == 127) {
                length = inputStream.readLong();
            }
            byte[] mask = new byte[4];
            if (b >= 128) {
                inputStream.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            inputStream.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            // Ping frames and message fragments reach onMessage as they come, whereas RFC 6455
            // readers answer pings and join fragments.
            handler.onMessage(payload);
        }
    }
}

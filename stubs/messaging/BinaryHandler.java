// Stand-in for the engine's binary message handler interface.
package messaging;

import java.nio.ByteBuffer;

public interface BinaryHandler {
    void onMessage(ByteBuffer message, Reply reply);
}

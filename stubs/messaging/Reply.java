// Stand-in for the engine's binary reply interface.
package messaging;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}

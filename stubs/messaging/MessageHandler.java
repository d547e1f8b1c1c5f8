// Stand-in for the engine's decoded message handler interface.
package messaging;

import io.flutter.plugin.editing.g_2;

public interface MessageHandler {
    void onMessage(Object message, g_2 reply);
}

// Stand-in for the engine's method call handler interface.
package messaging;

import io.flutter.plugin.editing.g_2;
import restoration.MethodResult;

public interface MethodHandler {
    void onMethodCall(g_2 call, MethodResult result);
}

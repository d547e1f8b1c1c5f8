// Stand-in for the engine's default channel handlers; kind 21 (navigation) acknowledges every call.
package handlers;

import io.flutter.plugin.editing.g_2;
import messaging.MethodHandler;
import restoration.MethodResult;

public class DefaultHandler implements MethodHandler {
    private final int kind;

    public DefaultHandler(int kind) {
        this.kind = kind;
    }

    public void onMethodCall(g_2 call, MethodResult result) {
        if (kind == 21) result.success(null);
        else result.notImplemented();
    }
}

// Stand-in for the engine's delegating channel handlers; kind 20 hands the call to its delegate.
package callbacks;

import io.flutter.plugin.editing.g_2;
import messaging.MethodHandler;
import restoration.MethodResult;

public class DelegateHandler implements MethodHandler {
    private final Object delegate;
    private final int kind;

    public DelegateHandler(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public void onMethodCall(g_2 call, MethodResult result) {
        if (kind == 20) ((MethodHandler) delegate).onMethodCall(call, result);
        else result.notImplemented();
    }
}

// Stand-in for the engine's many-role helper: method call, message reply, upstream flow, keyboard handler.
package io.flutter.plugin.editing;

import app.bridge.ChannelHandler;
import coroutines.CoroutineContinuation;
import flows.Collector;
import intrinsics.CoroutineState;
import lang.UnitValue;
import messaging.Codecs;
import messaging.MethodHandler;
import messaging.Reply;
import restoration.MethodResult;

import java.util.HashMap;
import java.util.List;

public class g_2 implements MethodHandler {
    public Object b, c;
    public HashMap<Object, Object> pressedKeys = new HashMap<>();
    private Reply reply;
    private List<?> items;

    public g_2(String method, Object arguments) {
        b = method;
        c = arguments;
    }

    public g_2(Reply reply) {
        this.reply = reply;
    }

    public g_2(List<?> items) {
        this.items = items;
    }

    public g_2(ChannelHandler keyboard) {
    }

    public void e(Object value) {
        reply.reply(Codecs.STANDARD.encode(value));
    }

    public Object b(Collector collector, CoroutineContinuation continuation) {
        for (Object item : items) {
            if (collector.emit(item, continuation) == CoroutineState.COROUTINE_SUSPENDED) {
                return CoroutineState.COROUTINE_SUSPENDED;
            }
        }
        return UnitValue.INSTANCE;
    }

    public void onMethodCall(g_2 call, MethodResult result) {
        if ("getKeyboardState".equals(call.b)) result.success(pressedKeys);
        else result.notImplemented();
    }
}

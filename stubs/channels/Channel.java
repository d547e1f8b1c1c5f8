// Stand-in for the engine's method channel: decodes calls for its handler and encodes the replies.
package channels;

import messaging.Codecs;
import messaging.Messenger;
import messaging.MethodHandler;
import restoration.MethodResult;

public class Channel {
    private final Messenger messenger;
    private final String name;
    private final Codecs codec;
    public Object messageHandler;

    public Channel(Messenger messenger, String name, Object codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = (Codecs) codec;
    }

    public void setCallHandler(MethodHandler handler) {
        // Exceptions thrown by the handler propagate here; Flutter's MethodChannel instead catches
        // them and replies with an error envelope.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
            handler.onMethodCall(codec.decodeCall(message), new MethodResult() {
                public void success(Object result) {
                    reply.reply(codec.encode(result));
                }

                public void notImplemented() {
                    reply.reply(null);
                }
            }));
    }
}

// Stand-in for the engine's standard codec (java.io serialization; only this side reads it).
package messaging;

import io.flutter.plugin.editing.g_2;

import java.io.*;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class Codecs {
    public static final Codecs STANDARD = new Codecs();

    public ByteBuffer encode(Object value) {
        if (value instanceof Map<?, ?> m && !(m instanceof HashMap)) value = new HashMap<>(m);
        var out = new ByteArrayOutputStream();
        try (var o = new ObjectOutputStream(out)) {
            o.writeObject(value);
        } catch (IOException e) {
            // A value that cannot be serialized ends here as UncheckedIOException; Flutter's
            // standard codec throws IllegalArgumentException for unsupported values.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    public Object decode(ByteBuffer buffer) {
        var bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try (var in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ByteBuffer encodeCall(String method, Object arguments) {
        return encode(new Object[] {method, arguments});
    }

    public g_2 decodeCall(ByteBuffer buffer) {
        var call = (Object[]) decode(buffer);
        return new g_2((String) call[0], call[1]);
    }
}

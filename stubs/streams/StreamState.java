// Stand-in for gRPC's client stream state: keeps the header block for the transport.
package streams;

import java.util.ArrayList;
import java.util.List;
import transport.RequestHeaders;

public class StreamState {
    public final Object lock = new Object();
    public final ClientStream stream;
    public List<String> headers;

    public StreamState(ClientStream stream) {
        this.stream = stream;
    }

    public static void writeRequestHeaders(StreamState state, RequestHeaders request, String path) {
        // Real gRPC requests also carry :scheme, :authority, content-type and te.
        var block = new ArrayList<>(List.of(":method", state.stream.useGet ? "GET" : "POST", ":path", path));
        block.addAll(request.pairs);
        state.headers = block;
    }
}

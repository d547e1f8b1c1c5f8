// Stand-in for gRPC's request metadata: names and values, alternating.
package transport;

import java.util.ArrayList;
import java.util.List;

public class RequestHeaders {
    public final List<String> pairs = new ArrayList<>();
}

// Stand-in for gRPC's client stream over HTTP/2.
package streams;

public class ClientStream {
    public MethodDescriptor method;
    public boolean useGet;
    public StreamState state = new StreamState(this);

    public ClientStream(MethodDescriptor method) {
        this.method = method;
    }
}

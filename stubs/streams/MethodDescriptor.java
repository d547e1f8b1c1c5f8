// Stand-in for gRPC's method descriptor.
package streams;

public class MethodDescriptor {
    public final String fullMethodName;

    public MethodDescriptor(String fullMethodName) {
        this.fullMethodName = fullMethodName;
    }
}

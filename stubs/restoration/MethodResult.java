// Stand-in for the engine's method call result interface.
package restoration;

public interface MethodResult {
    void success(Object result);

    void notImplemented();
}

// Stand-in for the coroutines library's suspension marker.
package intrinsics;

public enum CoroutineState {
    COROUTINE_SUSPENDED
}

// Stand-in for the coroutines library's continuation interface.
package coroutines;

public interface CoroutineContinuation {
}

// Stand-in for the coroutines library's flow interface.
package flows;

import coroutines.CoroutineContinuation;

public interface Source {
    Object collect(Collector collector, CoroutineContinuation continuation);
}

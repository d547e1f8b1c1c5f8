// Stand-in for the coroutines library's flow collector interface.
package flows;

import coroutines.CoroutineContinuation;

public interface Collector {
    Object emit(Object value, CoroutineContinuation continuation);
}

// Stand-in for the coroutines library's collector adapters; kind 1 passes each value on.
package adapters;

import coroutines.CoroutineContinuation;
import flows.Collector;
import lang.UnitValue;

public class CollectorAdapter implements Collector {
    private final Collector downstream;
    private final int kind;

    public CollectorAdapter(Collector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    public Object emit(Object value, CoroutineContinuation continuation) {
        return kind == 1 ? downstream.emit(value, continuation) : UnitValue.INSTANCE;
    }
}

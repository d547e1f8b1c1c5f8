// Stand-in for the arch library's map that tolerates changes while iterated.
package collections;

import java.util.LinkedHashMap;

public class SafeIterableMap<K, V> extends LinkedHashMap<K, V> {
    public SafeMapIterator iterator() {
        return new SafeMapIterator(entrySet());
    }
}

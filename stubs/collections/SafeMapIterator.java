// Stand-in for the arch library's iterator over a snapshot of a map's entries.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SafeMapIterator implements Iterator<Object> {
    final Iterator<?> it;

    public SafeMapIterator(Collection<?> entries) {
        // Copies the entries, so one removed mid-iteration is still returned; the arch library's
        // iterator skips it.
        it = new ArrayList<>(entries).iterator();
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public Object next() {
        return it.next();
    }
}

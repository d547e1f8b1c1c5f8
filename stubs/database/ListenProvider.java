// Stand-in for the realtime database's listen provider: the listens it holds.
package database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import queries.QuerySpec;

public class ListenProvider {
    public final Set<QuerySpec> active = new HashSet<>();
    public final List<QuerySpec> stopped = new ArrayList<>();

    public void stopListening(QuerySpec query) {
        if (active.remove(query)) stopped.add(query);
    }
}

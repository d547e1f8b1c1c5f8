// Stand-in for the realtime database's sync tree.
package database;

import java.util.HashMap;
import java.util.Map;
import queries.QuerySpec;

public class SyncTree {
    public ListenProvider listenProvider;
    public final Map<QuerySpec, Long> tags = new HashMap<>();

    public static QuerySpec queryForListening(QuerySpec query) {
        return query.loadsAllData() && query.params() != null
                ? new QuerySpec(query.path(), null, true) : query;
    }

    public Long tagForQuery(QuerySpec query) {
        return tags.get(query);
    }
}

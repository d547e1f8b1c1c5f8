// Stand-in for the realtime database's tracked query manager.
package persistence;

import java.util.HashMap;
import java.util.Map;

public class TrackedQueryManager {
    public final Map<Long, TrackedQuery> saved = new HashMap<>();

    public void saveTrackedQuery(TrackedQuery query) {
        saved.put(query.id, query);
    }
}

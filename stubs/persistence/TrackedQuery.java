// Stand-in for the realtime database's tracked query.
package persistence;

import queries.QuerySpec;

public class TrackedQuery {
    public final long id, lastUse;
    public final QuerySpec querySpec;
    public final boolean complete, active;

    public TrackedQuery(long id, QuerySpec querySpec, long lastUse, boolean complete, boolean active) {
        this.id = id;
        this.querySpec = querySpec;
        this.lastUse = lastUse;
        this.complete = complete;
        this.active = active;
    }
}

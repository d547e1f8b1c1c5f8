// Stand-in for the realtime database's sync point: the views at one path.
package database;

import java.util.ArrayList;
import java.util.List;
import queries.QueryView;

public class SyncPoint {
    public final List<QueryView> queryViews = new ArrayList<>();
    public QueryView completeView;

    public boolean hasCompleteView() {
        return completeView != null;
    }

    public QueryView getCompleteView() {
        return completeView;
    }

    public List<QueryView> getQueryViews() {
        return queryViews;
    }
}

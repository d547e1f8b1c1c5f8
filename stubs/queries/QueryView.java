// Stand-in for the realtime database's view of one query.
package queries;

public class QueryView {
    public QuerySpec query;

    public QueryView(QuerySpec query) {
        this.query = query;
    }
}

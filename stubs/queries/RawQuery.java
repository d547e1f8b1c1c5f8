// Stand-in for Room's raw SQL query.
package queries;

public class RawQuery {
    public final String sql;

    public RawQuery(String sql, int kind) {
        this.sql = sql;
    }
}

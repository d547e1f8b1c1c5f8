// Stand-in for the SQLite open helper Room opens its database through.
package sqlite;

public interface OpenHelper {
    WritableDatabase getWritableDatabase();
}

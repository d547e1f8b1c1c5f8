// Stand-in for Room's invalidation tracker (a library class that can't be had).
package roomdb;

import android.database.sqlite.SQLiteStatement;
import collections.SafeIterableMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationMonitor {
    public final Database database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public final SafeIterableMap<Object, ObserverEntry> observers = new SafeIterableMap<>();
    public SQLiteStatement cleanupStatement;

    public InvalidationMonitor(Database database) {
        this.database = database;
    }

    public boolean ensureInitialized() {
        var db = database.db;
        if (!db.isOpen()) return false;
        // The stub creates the log table here on first call, whereas Room sets it up when the
        // database opens.
        if (cleanupStatement == null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            cleanupStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
        }
        return true;
    }
}

// Stand-in for Room's database (a library class that can't be had).
package roomdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import queries.RawQuery;
import sqlite.OpenHelper;
import sqlite.WritableDatabase;

public class Database {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final OpenHelper openHelper;
    public boolean writeAheadLogging;
    final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
        var writable = new WritableDatabase(db);
        openHelper = () -> writable;
        writeAheadLogging = db.isWriteAheadLoggingEnabled();
    }

    /**
     * Unlike Room, this runs the SQL with no bind arguments and no main-thread check.
     */
    public Cursor query(RawQuery query) {
        return db.rawQuery(query.sql, null);
    }
}

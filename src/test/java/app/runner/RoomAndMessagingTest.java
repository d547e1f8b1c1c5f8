/*
 * Robolectric tests that drive ActionRunnable against three targets and check the effects. Kind 12
 * runs on an InvalidationMonitor over an in-memory SQLite database, kind 21 on a ServiceBridge
 * draining WorkItems, and kind 22 on a TimedWakeLock. Failures and forced releases are checked
 * through ShadowLog entries under the ROOM and WakeLock tags.
 */
package app.runner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import bridge.ServiceBridge;
import io.flutter.plugins.firebase.messaging.a_2;
import java.util.List;
import java.util.Set;
import jobs.JobEngine;
import jobs.WorkItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import power.TimedWakeLock;
import roomdb.Database;
import roomdb.InvalidationMonitor;

@RunWith(RobolectricTestRunner.class)
public class RoomAndMessagingTest {
    SQLiteDatabase db;

    long flagged() {
        // Counts modification-log rows still marked invalidated; zero means a refresh reset every
        // flag.
        return DatabaseUtils.queryNumEntries(db, "room_table_modification_log", "invalidated = 1");
    }

    void flag(InvalidationMonitor m) {
        // Rows 1 and 3 are flagged and row 2 is not, so a refresh should report {1, 3}. INSERT OR
        // REPLACE lets each call reseed the same ids.
        db.execSQL("INSERT OR REPLACE INTO room_table_modification_log VALUES (1, 1), (2, 0), (3, 1)");
        // The test later shows that a run with pendingRefresh false leaves these flags in place.
        m.pendingRefresh.set(true);
    }

    @Test
    public void refreshReadsAndResetsFlaggedTables() {
        db = SQLiteDatabase.create(null);
        InvalidationMonitor m = new InvalidationMonitor(new Database(db));
        ActionRunnable r = new ActionRunnable(m, 12);
        r.run();
        flag(m);
        assertEquals(Set.of(1, 3), r.collectInvalidatedTables());
        assertEquals(0, flagged());
        // In both journal modes, a run must clear every flag, drop pendingRefresh and leave no
        // transaction open.
        for (boolean wal : new boolean[] {false, true}) {
            m.database.writeAheadLogging = wal;
            flag(m);
            r.run();
            assertEquals(0, flagged());
            assertFalse(m.pendingRefresh.get() || db.inTransaction());
        }
        // Two runs must leave both flags untouched and log nothing under ROOM: one with
        // pendingRefresh false, one while the caller already holds a transaction.
        flag(m);
        m.pendingRefresh.set(false);
        r.run();
        m.pendingRefresh.set(true);
        db.beginTransaction();
        r.run();
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals(2, flagged());
        assertTrue(ShadowLog.getLogsForTag("ROOM").isEmpty());

        // After close, a run of the original monitor must add no ROOM log, since exactly one entry
        // is expected once the overriding monitor below has run.
        db.close();
        m.pendingRefresh.set(true);
        r.run();
        // closed after the open check
        m = new InvalidationMonitor(m.database) {
            public boolean ensureInitialized() {
                return true;
            }
        };
        m.pendingRefresh.set(true);
        new ActionRunnable(m, 12).run();
        assertEquals(1, ShadowLog.getLogsForTag("ROOM").size());
    }

    @Test
    public void drainHandlesEngineItemsThenListThenCompletesOnHandler() throws Exception {
        a_2 s = new a_2();
        s.a = new JobEngine();
        // Items 0 and 1 go on the JobEngine queue and 2 and 3 on s.e; the expected handled order
        // w0 to w3 means the engine queue is drained first.
        WorkItem[] w = new WorkItem[4];
        for (int i = 0; i < 4; i++) {
            w[i] = new WorkItem(new Intent("i" + i));
            if (i < 2) s.a.queue.add(w[i]); else s.e.add(w[i]);
        }
        ServiceBridge b = new ServiceBridge(s, new Handler(Looper.getMainLooper()));
        // Running on a worker thread separates the drain from the completion step posted to the
        // main looper; join caps a hung drain at five seconds.
        Thread t = new Thread(new ActionRunnable(b, 21));
        t.start();
        t.join(5000);
        assertEquals(List.of(w[0].getIntent(), w[1].getIntent(), w[2].getIntent(), w[3].getIntent()), s.handled);
        for (WorkItem i : w) assertTrue(i.completed);
        // Every item is already completed, but completions stays 0 until the main looper is idled,
        // so that step goes through the Handler.
        assertEquals(0, s.completions);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, s.completions);

        // With s.a null, a run must still handle the item left in s.e, taking handled from 4 to 5.
        s.a = null;
        s.e.add(w[0]);
        new ActionRunnable(b, 21).run();
        assertEquals(5, s.handled.size());
    }

    @Test
    public void timeoutForceReleasesOnlyAHeldLock() {
        TimedWakeLock l = new TimedWakeLock("wl");
        // A lock that was never acquired: a timeout run must log nothing.
        new ActionRunnable(l, 22).run();
        assertTrue(ShadowLog.getLogsForTag("WakeLock").isEmpty());
        // With heldCount set to 2, one run must leave the lock not held, so it is not released one
        // count at a time. The message starts with the name given to the constructor.
        l.heldCount = 2;
        new ActionRunnable(l, 22).run();
        assertFalse(l.isHeld());
        assertEquals("wl ** IS FORCE-RELEASED ON TIMEOUT **", ShadowLog.getLogsForTag("WakeLock").get(0).msg);
    }
}

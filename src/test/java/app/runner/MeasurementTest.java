/*
 * Robolectric tests that run ActionRunnable steps against a MeasurementRuntime and a
 * MeasurementService built on the test application. ConfigFlags values are static and shared, so
 * the two batch-upload flags are captured when the test object is built and put back after each
 * test. logged searches the FA log tag for a message prefix.
 */
package app.runner;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import binding.BindingTask;
import measurement.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final MeasurementRuntime rt = new MeasurementRuntime(ctx);
    private final Object batch = ConfigFlags.SGTM_BATCH_UPLOAD.value, delay = ConfigFlags.BATCH_UPLOAD_DELAY.value;

    @After
    public void restoreFlags() {
        ConfigFlags.SGTM_BATCH_UPLOAD.value = batch;
        ConfigFlags.BATCH_UPLOAD_DELAY.value = delay;
    }

    private boolean logged(String msg) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.startsWith(msg));
    }

    @Test
    public void serviceLinkRunsTheQueue() {
        MeasurementService s = new MeasurementService(ctx);
        boolean[] ran = {false};
        s.queue.add(() -> ran[0] = true);
        // The ServiceLink step built with true runs the service's queued work and empties the
        // queue.
        new ActionRunnable(new ServiceLink(s), true).run();
        assertTrue(ran[0]);
        assertTrue(s.queue.isEmpty());
    }

    @Test
    public void clientDisconnectReportsTheMeasurementService() {
        rt.client().connectedRemotely = true;
        // Kind 14 reports the measurement service component as disconnected and clears
        // connectedRemotely.
        new ActionRunnable(new ClientConnection(rt.client()), 14).run();
        assertEquals(new ComponentName(ctx, "com.google.android.gms.measurement.AppMeasurementService"), rt.client().disconnected);
        assertFalse(rt.client().connectedRemotely);
    }

    @Test
    public void boundConnectionPostsTheClientTask() {
        // Kind 15 on a binding task posts one ClientTask for the same client to the scheduler.
        new ActionRunnable(new BindingTask(new ClientConnection(rt.client())), 15).run();
        assertEquals(1, rt.scheduler.posted.size());
        assertSame(rt.client(), ((ClientTask) rt.scheduler.posted.get(0)).client);
    }

    /**
     * Runs kind 16 on a fresh tracker for a background event whose 7 becomes the session tracker's
     * update time when the session is handled locally.
     */
    private LifecycleTracker background(MeasurementRuntime r) {
        LifecycleTracker t = new LifecycleTracker(r);
        new ActionRunnable(new BackgroundEvent(t.sessionTracker, 7, 9), 16).run();
        return t;
    }

    @Test
    public void goingToTheBackground() {
        LifecycleTracker t = background(rt);
        // By default, going to the background sets the backgrounded pref, cancels the session
        // timeout, records 7, queues a MetadataTask and schedules no batch upload (-1).
        assertTrue(rt.prefs.backgrounded.value && t.inBackground && t.sessionTracker.timeout.cancelled);
        assertEquals(7, t.sessionTracker.updatedAt);
        assertTrue(rt.client().tasks.get(0) instanceof MetadataTask);
        assertEquals(-1, rt.batchUploader.scheduledDelay);

        MeasurementRuntime r = new MeasurementRuntime(ctx);
        // With session work delegated and a remote connection, remoteVersion 242599 leaves the
        // session tracker untouched and queues nothing. 242600 instead queues a MetadataTask that
        // has already run.
        r.config.sessionDelegated = r.client().connectedRemotely = true;
        r.utils.remoteVersion = 242599;
        t = background(r);
        assertTrue(r.prefs.backgrounded.value && t.inBackground);
        assertEquals(-1, t.sessionTracker.updatedAt);
        assertFalse(t.sessionTracker.timeout.cancelled);
        assertTrue(r.client().tasks.isEmpty());
        r.utils.remoteVersion = 242600;
        background(r);
        assertTrue(((MetadataTask) r.client().tasks.get(0)).ran);

        // With batch upload on, a target package equal to this app's own schedules the upload
        // after 1000. Any other package schedules it after the minimum upload latency flag.
        ConfigFlags.SGTM_BATCH_UPLOAD.value = true;
        r.config.targetPackage = ctx.getPackageName();
        background(r);
        assertEquals(1000, r.batchUploader.scheduledDelay);
        r.config.targetPackage = "other";
        background(r);
        assertEquals(ConfigFlags.SGTM_UPLOAD_MIN_LATENCY.get(null), r.batchUploader.scheduledDelay);
    }

    @Test
    public void serviceStartUp() {
        // Four trigger URIs are inserted: now, just inside the max age, just outside it, and
        // beyond it in the future. Start-up deletes the last two, leaving a sum of now plus (now
        // minus age plus h).
        long now = System.currentTimeMillis(), age = (Long) ConfigFlags.TRIGGER_URI_MAX_AGE.get(null), h = 3600000;
        SQLiteDatabase db = ctx.openOrCreateDatabase("measurement.db", 0, null);
        db.execSQL("create table trigger_uris(timestamp_millis integer, uri text)");
        for (long ts : new long[] {now, now - age + h, now - age - h, now + age + h})
            db.execSQL("insert into trigger_uris values(" + ts + ", 'u')");
        MeasurementService s = new MeasurementService(ctx);
        boolean[] ran = {false};
        s.queue.add(() -> ran[0] = true);
        // Start-up initializes each listed component, links the service to itself, runs its queue
        // and records a start time between the test's start and now.
        new ActionRunnable(s, new ServiceParams()).run();
        for (Component c : new Component[] {s.store, s.prefs, s.auditComponent, s.sessionComponent, s.uploadComponent})
            assertTrue(c.initialized);
        assertSame(s, s.serviceLink.service);
        assertNotNull(s.serviceState);
        assertTrue(s.initialized.get() && ran[0]);
        assertEquals(2 * now - age + h, DatabaseUtils.longForQuery(db, "select sum(timestamp_millis) from trigger_uris", null));
        long start = s.prefs.startTime.get();
        assertTrue(start >= now && start <= System.currentTimeMillis());

        // A second start-up counts 10 of 5 components: logged, still initialized.
        s.initialized.set(false);
        // A start time already set survives a second start-up unchanged.
        s.prefs.startTime.set(42);
        new ActionRunnable(s, new ServiceParams()).run();
        assertTrue(s.initialized.get() && logged("Not all upload components initialized"));
        assertEquals(42, s.prefs.startTime.get());
    }

    @Test
    public void triggerRegistrationOnlyAtEligibility1() throws InterruptedException {
        TriggerTask old = new TriggerTask();
        rt.appState.triggerTask = old;
        // At the eligibility the runtime starts with, kind 18 only logs and keeps the old task. At
        // eligibility 1 it cancels the old task and a new one appears from another thread, so the
        // test polls up to 500 times 10 ms, about five seconds.
        new ActionRunnable(rt, 18).run();
        assertFalse(old.cancelled);
        assertTrue(logged("registerTrigger called but app not eligible"));
        rt.utils.triggerEligibility = 1;
        new ActionRunnable(rt, 18).run();
        assertTrue(old.cancelled);
        for (int i = 0; i < 500 && rt.appState.triggerTask == old; i++) Thread.sleep(10);
        assertNotSame(old, rt.appState.triggerTask);
        assertNotSame(Thread.currentThread(), rt.appState.triggerTask.thread);
    }

    @Test
    public void batchUploadScheduledWithTheConfiguredDelay() {
        // Kind 19 schedules the batch upload with the BATCH_UPLOAD_DELAY value, 1234 here.
        ConfigFlags.BATCH_UPLOAD_DELAY.value = 1234L;
        new ActionRunnable(rt.batchUploader, 19).run();
        assertEquals(1234, rt.batchUploader.scheduledDelay);
    }
}

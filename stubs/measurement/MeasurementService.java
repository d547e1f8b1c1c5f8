// Stand-in for the analytics service (upload controller).
package measurement;

import android.content.Context;
import clock.DefaultClock;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementService {
    public final MeasurementRuntime runtime;
    public ServiceState serviceState;
    public MeasurementStore store;
    public ServicePrefs prefs;
    public AuditComponent auditComponent;
    public SessionComponent sessionComponent;
    public UploadComponent uploadComponent;
    public ServiceLink serviceLink;
    public int initializedCount, expectedCount = 5, queueRuns;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public ConfigSource configSource = new ConfigSource();
    public final ArrayList<Runnable> queue = new ArrayList<>();

    public MeasurementService(Context context) {
        runtime = new MeasurementRuntime(context);
    }

    public WorkerScheduler worker() {
        return runtime.scheduler;
    }

    public MeasurementConfig config() {
        return runtime.config;
    }

    public MeasurementLogger logger() {
        return runtime.logger;
    }

    public DefaultClock clock() {
        return runtime.clock;
    }

    public void processQueue() {
        queueRuns++;
        while (!queue.isEmpty()) queue.remove(0).run();
    }

    public static void checkComponent(Object component) {
        if (component == null) throw new IllegalStateException("Upload Component not created");
    }
}

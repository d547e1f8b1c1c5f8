// Stand-in for the analytics library's runtime that holds its parts.
package measurement;

import android.content.Context;
import clock.DefaultClock;
import scheduling.UploadScheduler;

public class MeasurementRuntime {
    public Context context;
    public MeasurementLogger logger = new MeasurementLogger();
    public MeasurementPrefs prefs = new MeasurementPrefs();
    public MeasurementConfig config = new MeasurementConfig();
    public AppStateComponent appState = new AppStateComponent(this);
    public MeasurementUtils utils = new MeasurementUtils(this);
    public UploadScheduler batchUploader = new UploadScheduler(this);
    public WorkerScheduler scheduler = new WorkerScheduler();
    public DefaultClock clock = DefaultClock.INSTANCE;
    private final ServiceClient client = new ServiceClient(this);

    public MeasurementRuntime(Context context) {
        this.context = context;
        appState.initialize();
        client.initialize();
    }

    public ServiceClient client() {
        return client;
    }

    public static void ensureInitialized(Object o) {
        ensureNotNull(o);
    }

    public static void ensureNotNull(Object o) {
        if (o == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureComponent(Object o) {
        ensureNotNull(o);
    }

    public static void ensureUploader(Object o) {
        ensureNotNull(o);
    }
}

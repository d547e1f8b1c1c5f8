// Stand-in for the analytics library's component base.
package measurement;

public class Component {
    public MeasurementRuntime runtime;
    public MeasurementService service;
    public boolean initialized;

    public Component(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public Component(MeasurementService service) {
        this(service.runtime);
        this.service = service;
    }

    public void initialize() {
        initialized = true;
        if (service != null) service.initializedCount++;
    }

    // No worker thread here: every caller counts as on it.
    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}

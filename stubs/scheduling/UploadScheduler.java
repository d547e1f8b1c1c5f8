// Stand-in for the analytics library's batch upload scheduler (uploads nothing).
package scheduling;

import measurement.MeasurementRuntime;

public class UploadScheduler {
    public final MeasurementRuntime runtime;
    public long scheduledDelay = -1;

    public UploadScheduler(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void schedule(long delay) {
        scheduledDelay = delay;
    }
}

// Stand-in for the analytics library's app lifecycle tracker.
package measurement;

public class LifecycleTracker extends Component {
    public boolean inBackground;
    public final SessionTracker sessionTracker = new SessionTracker(this);

    public LifecycleTracker(MeasurementRuntime runtime) {
        super(runtime);
    }
}

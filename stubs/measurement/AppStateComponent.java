// Stand-in for the analytics library's app state component.
package measurement;

public class AppStateComponent extends Component {
    public volatile TriggerTask triggerTask;

    public AppStateComponent(MeasurementRuntime runtime) {
        super(runtime);
    }
}

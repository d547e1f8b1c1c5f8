// Stand-in for the analytics service's state.
package measurement;

public class ServiceState {
    public ServiceState(MeasurementService service) {
    }
}

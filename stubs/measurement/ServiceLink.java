// Stand-in for the analytics service's link back to it.
package measurement;

public class ServiceLink {
    public final MeasurementService service;

    public ServiceLink(MeasurementService service) {
        this.service = service;
    }
}

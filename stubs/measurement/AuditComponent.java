// Stand-in for an analytics service component.
package measurement;

public class AuditComponent extends Component {
    public AuditComponent(MeasurementService service) {
        super(service);
    }
}

// Stand-in for the analytics service's session component.
package measurement;

public class SessionComponent extends Component {
    public SessionComponent(MeasurementService service, int kind) {
        super(service);
    }
}

// Stand-in for an analytics service component.
package measurement;

public class UploadComponent extends Component {
    public UploadComponent(MeasurementService service) {
        super(service);
    }
}

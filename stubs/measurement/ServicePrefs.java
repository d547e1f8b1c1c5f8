// Stand-in for the analytics service's prefs, in SharedPreferences "measurement".
package measurement;

public class ServicePrefs extends Component {
    public LongPreference startTime;

    public ServicePrefs(MeasurementService service) {
        super(service);
    }

    @Override
    public void initialize() {
        startTime = new LongPreference(runtime.context.getSharedPreferences("measurement", 0), "start_time");
        super.initialize();
    }
}

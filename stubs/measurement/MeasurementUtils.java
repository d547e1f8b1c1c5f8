// Stand-in for the analytics library's utils.
package measurement;

public class MeasurementUtils extends Component {
    public int remoteVersion, triggerEligibility;

    public MeasurementUtils(MeasurementRuntime runtime) {
        super(runtime);
    }

    public int getRemoteVersion() {
        return remoteVersion;
    }

    public boolean isPreferredPackage(String pkg, String target) {
        return pkg.equals(target);
    }

    public int getTriggerEligibility() {
        return triggerEligibility;
    }
}

// Stand-in for the analytics library's remote service client.
package measurement;

import android.content.ComponentName;
import java.util.ArrayList;

public class ServiceClient extends Component {
    public boolean connectedRemotely;
    public ComponentName disconnected;
    public final ArrayList<Runnable> tasks = new ArrayList<>();

    public ServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    public boolean isConnectedRemotely() {
        return connectedRemotely;
    }

    public AppMetadata buildMetadata(boolean full) {
        return new AppMetadata(runtime.context.getPackageName(), full);
    }

    public void runOrQueue(Runnable task) {
        tasks.add(task);
        if (connectedRemotely) task.run();
    }

    public static void onComponentDisconnected(ServiceClient client, ComponentName name) {
        client.connectedRemotely = false;
        client.disconnected = name;
    }
}

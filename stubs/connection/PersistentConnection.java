// Stand-in for the realtime database's server connection: keeps what it sends.
package connection;

import database.LogWrapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersistentConnection {
    public LogWrapper logger = new LogWrapper("PersistentConnection");
    public String appCheckToken;
    public boolean isConnected;
    public final List<String> actions = new ArrayList<>(), tokens = new ArrayList<>();

    public boolean connected() {
        return isConnected;
    }

    public void sendAppCheckToken(boolean restore) {
        tokens.add(appCheckToken);
        sendAction("appcheck", restore, Map.of("token", appCheckToken), null);
    }

    /**
     * Records the name only; a real connection sends the action and data.
     */
    public void sendAction(String action, boolean restore, Map<String, ?> data, Object onComplete) {
        actions.add(action);
    }
}

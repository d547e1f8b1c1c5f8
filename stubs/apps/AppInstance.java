// Stand-in for the app framework's app instance, one per name.
package apps;

import java.util.HashMap;
import java.util.Map;

public class AppInstance {
    static final Map<String, AppInstance> ALL = new HashMap<>();
    public final String name;

    AppInstance(String name) {
        this.name = name;
    }

    public static synchronized AppInstance getInstance(String name) {
        return ALL.computeIfAbsent(name, AppInstance::new);
    }
}

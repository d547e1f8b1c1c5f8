// Stand-in for the fragment library's store of active fragments, keyed by "who".
package store;

import java.util.HashMap;
import java.util.Map;

public class FragmentStore {
    public final Map<String, Object> fragments = new HashMap<>();

    public Object findFragmentByWho(String who) {
        return fragments.get(who);
    }
}

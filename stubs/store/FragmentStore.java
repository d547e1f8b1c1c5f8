// Stand-in for the fragment library's store of active fragments, keyed by "who".
package store;

import java.util.HashMap;
import java.util.Map;
import fragments.Fragment;

public class FragmentStore {
    public final Map<String, Fragment> fragments = new HashMap<>();

    public Fragment findFragmentByWho(String who) {
        return fragments.get(who);
    }
}

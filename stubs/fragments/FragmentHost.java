// Stand-in for the fragment library's manager: pending permission launches and its fragments.
package fragments;

import java.util.ArrayDeque;
import java.util.Deque;
import store.FragmentStore;

public class FragmentHost {
    public Deque<LaunchInfo> pendingLaunches = new ArrayDeque<>();
    public FragmentStore fragmentStore = new FragmentStore();
}

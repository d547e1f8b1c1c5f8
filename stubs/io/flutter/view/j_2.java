// Stand-in for the engine's accessibility bridge over a root view; records the node events it is asked to send.
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public View a;
    public final List<int[]> events = new ArrayList<>();
    public final List<AccessibilityEvent> sent = new ArrayList<>();

    public j_2(View root) {
        a = root;
    }

    public void g(int nodeId, int eventType) {
        events.add(new int[] {nodeId, eventType});
    }

    public AccessibilityEvent d(int virtualViewId, int eventType) {
        var event = AccessibilityEvent.obtain(eventType);
        event.setSource(a, virtualViewId);
        return event;
    }

    public void h(AccessibilityEvent event) {
        sent.add(event);
        if (a.getParent() != null) a.getParent().requestSendAccessibilityEvent(a, event);
    }
}

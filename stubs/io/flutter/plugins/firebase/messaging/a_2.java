// Stand-in for the messaging plugin's work service (a library class that can't be had).
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import jobs.JobEngine;
import jobs.WorkItem;

public class a_2 {
    public JobEngine a;
    public final ArrayList<WorkItem> e = new ArrayList<>();
    public final List<Intent> handled = new CopyOnWriteArrayList<>();
    public volatile int completions;

    public void c(Intent intent) {
        handled.add(intent);
    }

    public void d() {
        completions++;
    }
}

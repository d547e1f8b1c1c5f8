// Stand-in for the job service's work item (a library class that can't be had).
package jobs;

import android.content.Intent;

public class WorkItem {
    private final Intent intent;
    public volatile boolean completed;

    public WorkItem(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void complete() {
        completed = true;
    }
}

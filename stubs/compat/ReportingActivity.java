// Stand-in for the activity library's base activity: a lifecycle owner that tracks reportFullyDrawn.
package compat;

import android.app.Activity;

import androidx.lifecycle.N_2;

public class ReportingActivity extends Activity implements N_2 {
    public final FullyDrawnReporter fullyDrawnReporter = new FullyDrawnReporter();

    @Override
    public void reportFullyDrawn() {
        synchronized (fullyDrawnReporter.lock) {
            fullyDrawnReporter.reportedFullyDrawn = true;
        }
        super.reportFullyDrawn();
    }
}

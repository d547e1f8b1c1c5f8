/*
 * Runs a submitted task on the activity window's next draw rather than right away. execute stores
 * the task and forces a redraw, or, before a listener is registered, posts a kind-15
 * DispatchRunnable on the next animation frame. onDraw runs the task. Listening ends by posting
 * this object's run, which removes the draw listener once the activity has reported fully drawn,
 * or once the deadline passes with nothing pending.
 */
package app.runner;

import app.dispatch.DispatchRunnable;

import compat.ReportingActivity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class OnDrawExecutor implements Executor, ViewTreeObserver.OnDrawListener,
  Runnable {

	public final ReportingActivity activity;
	public final long deadlineMillis;
	public Runnable pending;
	public boolean registered;

	public OnDrawExecutor(ReportingActivity activity) {
        this.activity = activity;
        // The deadline is 10000 ms of uptime after construction.
        this.deadlineMillis = SystemClock.uptimeMillis() + 10000;
        this.registered = false;
    }

    public final void registerDrawListener(View decorView) {
        // registered keeps the same listener from being added twice.
        if (!this.registered) {
            this.registered = true;
            decorView.getViewTreeObserver().addOnDrawListener(this);
        }
    }

	@Override
	public final void execute(Runnable runnable) {
		// Only one task is kept, so a second execute before the next draw replaces the first.
		this.pending = runnable;
		View decorView = this.activity.getWindow().getDecorView();
		if (this.registered) {
			// invalidate must be called on the main thread, so other threads use postInvalidate
			// instead.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				decorView.invalidate();
			} else {
				decorView.postInvalidate();
			}
        } else {
            decorView.postOnAnimation(new DispatchRunnable(this, 15));
        }
    }

	// Runs the pending task on the next draw; stops listening once fully drawn or past the deadline.
	@Override
	public final void onDraw() {
		Runnable task = this.pending;
		if (task != null) {
			task.run();
            this.pending = null;
            boolean fullyDrawn;
            synchronized (this.activity.fullyDrawnReporter.lock) {
                fullyDrawn = this.activity.fullyDrawnReporter.reportedFullyDrawn;
			}
            if (fullyDrawn) {
				// registered is cleared before run is posted, so a later execute takes the
				// not-registered branch again.
				this.registered = false;
				this.activity.getWindow().getDecorView().post(this);
			}
		} else if (SystemClock.uptimeMillis() > this.deadlineMillis) {
			this.registered = false;
			this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

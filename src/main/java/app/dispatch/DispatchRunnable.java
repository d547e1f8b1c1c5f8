package app.dispatch;

import app.runner.OnDrawExecutor;

/**
 * Each instance runs one deferred step chosen by kind; target must be the object type that kind's
 * branch casts it to.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Only 15 selects a step; every other value makes run a no-op.
     */
    public final int kind;
    public final Object target;

    /**
     * The arguments are target then kind, the reverse of the field order.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The deferred step of OnDrawExecutor.execute: invalidate the decor view so the next
            // draw runs the pending task.
            case 15 -> ((OnDrawExecutor) target).activity.getWindow().getDecorView().invalidate();
            default -> {
            }
        }
    }
}

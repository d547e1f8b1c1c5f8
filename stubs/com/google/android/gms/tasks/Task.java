// Stand-in for Play services' task: a completed result or failure.
package com.google.android.gms.tasks;

public class Task {
    public final Object result;
    public final Exception exception;

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Object getResult() {
        // A failure throws IllegalStateException here, unlike Play services' Task, which throws
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }
}

// Stand-in for Play services' pending call (a library class that can't be had).
package com.google.android.gms.common.api.internal;

import results.StatusResult;

public class PendingCall {
    public StatusResult result;

    public void f(StatusResult r) {
        result = r;
    }
}

// Stand-in for Play services' API call runner (a library class that can't be had).
package com.google.android.gms.common.api.internal;

public class L_2 {
    public PendingCall s = new PendingCall();
}

// Stand-in for Play services' API client (a library class that can't be had).
package com.google.android.gms.common.api;

public class g_2 {
    public String disconnectReason;

    public void disconnect(String reason) {
        disconnectReason = reason;
    }
}

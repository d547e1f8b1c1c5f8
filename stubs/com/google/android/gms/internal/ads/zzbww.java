// Stand-in for the ad SDK's remote ad callback (a library class that can't be had).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class zzbww {
    public Integer error;

    public void zze(int code) throws RemoteException {
        error = code;
    }
}

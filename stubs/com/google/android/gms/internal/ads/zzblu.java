// Stand-in for the ad SDK's remote initialization listener (a library class that can't be had).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import java.util.List;

public class zzblu {
    public List statuses;

    public void zzb(List s) throws RemoteException {
        statuses = s;
    }
}

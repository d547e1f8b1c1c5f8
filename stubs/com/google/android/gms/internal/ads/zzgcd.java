// Stand-in for the ad SDK's future callback (a library interface that can't be had).
package com.google.android.gms.internal.ads;

public interface zzgcd {
    void zza(Throwable t);

    void zzb(Object result);
}

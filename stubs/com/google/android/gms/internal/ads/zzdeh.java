// Stand-in for the ad SDK's ad-load receiver (a library class that can't be had).
package com.google.android.gms.internal.ads;

import ads.AdLoadResult;

public class zzdeh {
    public AdLoadResult result;
    public String error;

    public void zza(AdLoadResult r) {
        result = r;
    }

    public void zzb(String message) {
        error = message;
    }
}

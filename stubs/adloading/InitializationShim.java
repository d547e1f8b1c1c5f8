// Stand-in for the ad SDK's initialization shim (a library class that can't be had).
package adloading;

import com.google.android.gms.internal.ads.zzblu;

public class InitializationShim {
    public zzblu callback;
}

// Stand-in for the ad SDK's ad manager shim (a library class that can't be had).
package adloading;

public class AdManagerShim {
    public AdEventListener listener;
}

// Stand-in for the ad SDK's ad loader shim (a library class that can't be had).
package adloading;

public class AdLoaderShim {
    public AdManagerShim loader;
}

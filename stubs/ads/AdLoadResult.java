// Stand-in for the ad SDK's ad-load result (a library class that can't be had).
package ads;

public class AdLoadResult {
}

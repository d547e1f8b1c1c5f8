// Stand-in for androidx's StaggeredGridLayoutManager; only its gap check is used.
package androidx.recyclerview.widget;

/**
 * Needs no span count or orientation here, unlike androidx's.
 */
public class StaggeredGridLayoutManager {
    public int gapChecks;

    public void J() {
        gapChecks++;
    }
}

// Stand-in for the Play services timed wake lock (a library class that can't be had).
package power;

public class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int heldCount;

    public TimedWakeLock(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        return heldCount > 0;
    }

    public void release() {
        if (heldCount > 0) {
            heldCount--;
        }
    }

    public void releaseAll() {
        heldCount = 0;
    }
}

// Stand-in for the activity library's fully-drawn reporter: whether the window was reported drawn.
package compat;

public final class FullyDrawnReporter {
    public final Object lock = new Object();
    public boolean reportedFullyDrawn;
}

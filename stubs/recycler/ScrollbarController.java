// Stand-in for RecyclerView's fast-scroller fade state (a library class that can't be had).
package recycler;

import android.animation.ValueAnimator;

public class ScrollbarController {
    public int animationState;
    public ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
}

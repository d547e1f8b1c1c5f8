// Stand-in for androidx's RecyclerView (a library class that can't be had).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;
import recycler.ItemAnimatorBase;
import recycler.PendingItemAnimator;

public class RecyclerView extends ViewGroup {
    /**
     * Starts with a PendingItemAnimator here; androidx's RecyclerView starts with a
     * DefaultItemAnimator.
     */
    public ItemAnimatorBase P_3 = new PendingItemAnimator();

    public RecyclerView(Context context) {
        super(context);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}

// Stand-in for RecyclerView's default item animator and its pending lists.
package recycler;

import java.util.ArrayList;

public class PendingItemAnimator extends ItemAnimatorBase {
    public ArrayList pendingRemovals = new ArrayList(), pendingMoves = new ArrayList(),
            pendingChanges = new ArrayList(), pendingAdditions = new ArrayList(),
            movesList = new ArrayList(), changesList = new ArrayList(), additionsList = new ArrayList();
    public long moveDuration = 250, changeDuration = 250;
}

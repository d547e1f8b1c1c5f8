// Stand-in for RecyclerView's item animator base (a library class that can't be had).
package recycler;

public abstract class ItemAnimatorBase {}

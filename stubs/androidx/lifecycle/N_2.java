// Stand-in for the lifecycle library's lifecycle-owner interface.
package androidx.lifecycle;

public interface N_2 {
}

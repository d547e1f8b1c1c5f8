// Stand-in for Play services' default clock.
package clock;

public class DefaultClock {
    public static final DefaultClock INSTANCE = new DefaultClock();
}

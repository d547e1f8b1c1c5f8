// Stand-in for the analytics library's "app went to the background" event.
package measurement;

public class BackgroundEvent {
    public final SessionTracker source;
    public final long elapsedTime, timestampMillis;

    public BackgroundEvent(SessionTracker source, long elapsedTime, long timestampMillis) {
        this.source = source;
        this.elapsedTime = elapsedTime;
        this.timestampMillis = timestampMillis;
    }
}

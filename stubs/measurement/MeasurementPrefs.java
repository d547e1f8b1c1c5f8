// Stand-in for the analytics library's app prefs.
package measurement;

public class MeasurementPrefs {
    public final Flag backgrounded = new Flag();

    public static class Flag {
        public boolean value;

        public void set(boolean value) {
            this.value = value;
        }
    }
}

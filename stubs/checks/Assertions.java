// Stand-in for the realtime database's assertion helper.
package checks;

public class Assertions {
    public static void hardAssert(String message, boolean condition) {
        if (!condition) throw new AssertionError("hardAssert failed: " + message);
    }
}

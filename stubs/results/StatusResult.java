// Stand-in for Play services' status result (a library class that can't be had).
package results;

public class StatusResult {
    public final int code;

    public StatusResult(int code) {
        this.code = code;
    }
}

// Stand-in for the fragment library's record of a launched request.
package fragments;

public class LaunchInfo {
    public String who;
    public int requestCode;

    public LaunchInfo(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}

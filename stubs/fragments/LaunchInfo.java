// Stand-in for the fragment library's record of a launched request.
package fragments;

public class LaunchInfo {
    public String who;

    public LaunchInfo(String who) {
        this.who = who;
    }
}

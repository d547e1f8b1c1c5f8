// Stand-in for Play services' sign-out callback (a library class that can't be had).
package signout;

public class SignOutCallback {
    public Object apiManager;
}

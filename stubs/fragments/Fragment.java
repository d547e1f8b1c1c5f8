// Stand-in for the fragment library's Fragment: its permission-result callback, empty until overridden.
package fragments;

public class Fragment {
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

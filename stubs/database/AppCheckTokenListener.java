// Stand-in for the realtime database's app check token listener.
package database;

public interface AppCheckTokenListener {
    void onAppCheckTokenChanged(String token);
}

// Stand-in for the ad SDK's remote ad event listener (a library class that can't be had).
package adloading;

import android.os.RemoteException;

public class AdEventListener {
    public Integer error;

    public void zze(int code) throws RemoteException {
        error = code;
    }
}

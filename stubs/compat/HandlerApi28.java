// Stand-in for the core library's API 28 Handler helper.
package compat;

import android.os.Handler;
import android.os.Looper;

public class HandlerApi28 {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}

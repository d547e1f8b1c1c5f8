// Stand-in for Play services' API manager (a library class that can't be had).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.g_2;

public class D_2 {
    public g_2 b;
    public int steps;

    public void e() {
        steps++;
    }
}

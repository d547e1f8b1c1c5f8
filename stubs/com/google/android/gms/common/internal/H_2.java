// Stand-in for Play services' preconditions.
package com.google.android.gms.common.internal;

import java.util.Objects;

public class H_2 {
    public static <T> T h(T reference) {
        return Objects.requireNonNull(reference, "null reference");
    }

    public static String e(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return s;
    }
}

// Stand-in for the Kotlin runtime's type check (a failed cast in the original).
package compat;

import java.util.Objects;

public class TypeChecks {
    public static void require(Object o) {
        Objects.requireNonNull(o);
    }
}

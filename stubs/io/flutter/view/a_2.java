// Stand-in for the engine's accessibility message handler: holds the accessibility bridge.
package io.flutter.view;

public class a_2 {
    public j_2 a;

    public a_2(j_2 a) {
        this.a = a;
    }
}

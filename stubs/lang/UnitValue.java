// Stand-in for the language runtime's Unit value.
package lang;

public enum UnitValue {
    INSTANCE
}

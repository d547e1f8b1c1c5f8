// Stand-in for the realtime database's path ("" is the root).
package database;

public record Path(String path) {
    public boolean isEmpty() {
        return path.isEmpty();
    }
}

package app.bridge;

import database.Path;

/**
 * Visits one node of a tree: its path, its value and the value carried down from above.
 */
public interface TreeVisitorAlias {
    /**
     * Callers may pass null for accumulated, so implementers must accept it.
     */
    Object onNodeValue(Path path, Object value, Object accumulated);
}

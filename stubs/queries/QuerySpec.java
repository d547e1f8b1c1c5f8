// Stand-in for the realtime database's query spec; params null is the path's default query.
package queries;

import database.Path;

public record QuerySpec(Path path, String params, boolean loadsAllData) {
}

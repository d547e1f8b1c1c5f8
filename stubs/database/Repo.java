// Stand-in for the realtime database's repo.
package database;

import connection.PersistentConnection;

public class Repo {
    public LogWrapper logger = new LogWrapper("Repo");
    public PersistentConnection connection = new PersistentConnection();
}

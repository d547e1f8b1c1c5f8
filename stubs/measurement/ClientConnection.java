// Stand-in for the analytics library's service connection.
package measurement;

public class ClientConnection {
    public final ServiceClient client;

    public ClientConnection(ServiceClient client) {
        this.client = client;
    }
}

// Stand-in for the analytics library's client task.
package measurement;

public class ClientTask implements Runnable {
    public final ServiceClient client;
    public boolean ran;

    public ClientTask(ServiceClient client, int kind) {
        this.client = client;
    }

    public void run() {
        ran = true;
    }
}

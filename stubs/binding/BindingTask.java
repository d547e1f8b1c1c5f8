// Stand-in for Play services' service binding task.
package binding;

public class BindingTask {
    public final Object connection;

    public BindingTask(Object connection) {
        this.connection = connection;
    }
}

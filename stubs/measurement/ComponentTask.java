// Stand-in for the analytics library's trigger registration task.
package measurement;

public class ComponentTask implements Runnable {
    public final AppStateComponent state;

    public ComponentTask(AppStateComponent state, int kind) {
        this.state = state;
    }

    public void run() {
        state.triggerTask = new TriggerTask();
    }
}

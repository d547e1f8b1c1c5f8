package app.runner;

import app.bridge.ChannelHandler;

import channels.Channel;

import compat.ReportingActivity;

import dart.MessengerImpl;

import messaging.Codecs;
import messaging.Messenger;

import restoration.RestorationStore;

import transport.MessageExecutor;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The launcher activity: shows its title, runs OnDrawExecutor on its window and registers the
 * engine's channels on the messenger it creates.
 */
public class HostActivity extends ReportingActivity {
    /**
     * Built with the activity, so it exists before onCreate registers it on the decor view.
     */
    public final OnDrawExecutor drawExecutor = new OnDrawExecutor(this);
    public final RestorationStore restorationStore = new RestorationStore();
    public MessageExecutor executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText(getTitle());
        setContentView(content);
        // Registered after setContentView so the decor view exists; tasks given to drawExecutor
        // wait for a draw of this view.
        drawExecutor.registerDrawListener(getWindow().getDecorView());
        executor = new MessageExecutor(new MessengerImpl());
        new ChannelHandler(executor, 0);
        new ChannelHandler(executor, 27);
        new ChannelHandler((Messenger) executor);
        // Restoration calls reach restorationStore, the same store whose data onSaveInstanceState
        // writes out.
        new Channel(executor, "flutter/restoration", Codecs.STANDARD, 9)
                .setCallHandler(new ChannelHandler(restorationStore, 0));
        // The bytes saved before a re-creation come back to the store.
        if (savedInstanceState != null) {
            restorationStore.restore(savedInstanceState.getByteArray("restoration"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one onCreate reads, or the data is lost on re-creation.
        outState.putByteArray("restoration", restorationStore.data);
    }

    @Override
    public void onBackPressed() {
        // ActionRunnable kind 0 handles this instead of the default back press; HostActivityTest
        // shows it still finishes the activity.
        new ActionRunnable(this, 0).run();
    }

    // Runs Activity's own back press, which onBackPressed above replaces.
    static void callSuperOnBackPressed(HostActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * This is private, so ActionRunnable reaches it only through the static helper above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Robolectric tests of HostActivity's start-up, its back press and its OnDrawExecutor.
 * ThrowingBackPress replaces Activity's own back press so a test can check which exceptions
 * HostActivity's back press drops. Its static toThrow must be set before each press.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /** Activity's own back press, throwing the exception it is given. */
    @Implements(Activity.class)
    public static class ThrowingBackPress extends ShadowActivity {
        /**
         * Static because Robolectric creates the shadow instance, so the test can only reach it
         * through a class field.
         */
        static RuntimeException toThrow;

        @Implementation
        protected void onBackPressed() {
            throw toThrow;
        }
    }

    private HostActivity start() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void startsResumedWithItsContent() {
        HostActivity activity = start();
        assertTrue(activity.isResumed());
        // The content view holds the TextView showing the activity title, Host here.
        TextView content = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Host", content.getText().toString());
        assertTrue(activity.drawExecutor.registered);
        assertNotNull(activity.executor);
    }

    @Test
    public void backPressFinishes() {
        HostActivity activity = start();
        // Without a throwing shadow, the press falls through to Activity's own back press, which
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void backPressThrowing(HostActivity activity, RuntimeException e) {
        ThrowingBackPress.toThrow = e;
        activity.onBackPressed();
    }

    @Test
    @Config(shadows = ThrowingBackPress.class)
    public void backPressDropsTheKnownExceptionsOnly() {
        // These two messages are dropped and the press returns normally. Any other exception, even
        // of the same type, is rethrown unchanged.
        backPressThrowing(start(), new IllegalStateException("Can not perform this action after onSaveInstanceState"));
        backPressThrowing(start(), new NullPointerException("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"));
        IllegalStateException other = new IllegalStateException("other");
        try {
            backPressThrowing(start(), other);
            fail();
        } catch (IllegalStateException e) {
            assertSame(other, e);
        }
    }

    @Test
    public void drawExecutorRunsTheLatestTaskOnTheNextDraw() {
        HostActivity activity = start();
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        List<String> ran = new ArrayList<>();
        // Only the latest task runs, and only at the next draw: second replaces first before any
        // draw happens.
        activity.drawExecutor.execute(() -> ran.add("first"));
        activity.drawExecutor.execute(() -> ran.add("second"));
        assertTrue(ran.isEmpty());
        observer.dispatchOnDraw();
        assertEquals(List.of("second"), ran);

        // After reportFullyDrawn, one more draw runs third. Once the looper idles, the executor is
        // no longer registered, so fourth, set directly as pending, is not run by a later draw.
        activity.reportFullyDrawn();
        activity.drawExecutor.execute(() -> ran.add("third"));
        observer.dispatchOnDraw();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawExecutor.registered);
        activity.drawExecutor.pending = () -> ran.add("fourth");
        observer.dispatchOnDraw();
        assertEquals(List.of("second", "third"), ran);
    }
}

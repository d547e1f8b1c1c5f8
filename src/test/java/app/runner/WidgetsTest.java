/*
 * Robolectric tests that run ActionRunnable on widget objects, one kind per target, and check what
 * follows. The fade test counts alpha and invalidations, the toolbar test checks which popup menu
 * is shown, and the scrollbar test reads animator state. The popup list test compares drawable
 * state, and the last checks lists and counters on the item animator and layout manager.
 * Main-looper time is advanced with idleFor so that posted work runs when the test chooses.
 */
package app.runner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import drawables.SwitchingDrawable;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import popup.PopupListView;
import recycler.PendingItemAnimator;
import recycler.ScrollbarController;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Number of invalidateDrawable calls made through the drawable's callback.
     */
    int invalidated;

    @Test
    public void fadeStepsAndSchedulesTheNextUntilDone() {
        SwitchingDrawable d = new SwitchingDrawable(new ColorDrawable(1), new ColorDrawable(2));
        Handler h = new Handler(getMainLooper());
        d.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable w) { invalidated++; }
            // Frames the drawable schedules are posted on the main looper at their given uptime,
            // so idleFor is what moves the fade on.
            public void scheduleDrawable(Drawable w, Runnable r, long when) { h.postAtTime(r, when); }
            public void unscheduleDrawable(Drawable w, Runnable r) {}
        });
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of looper time, one kind 6 run must set alpha to 85 and invalidate once. A
        // further 300 ms must finish at 255.
        new ActionRunnable(d, 6).run();
        assertEquals(85, d.alpha);
        assertEquals(1, invalidated);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(255, d.alpha);
        assertTrue(invalidated > 2);
        // Duration.ZERO from getNextScheduledTaskTime means no task is left, so the fade stopped
        // scheduling itself.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void overflowMenuShownOnlyWithMenuViewAndPresenter() {
        Toolbar t = new Toolbar(ctx);
        var menu = t.a;
        var presenter = menu.E;
        // The ActionMenuView creates its OverflowPresenter in E. Kind 8 must show no popup when E
        // is null or when the toolbar has no menu view. It must show the presenter's popup once
        // both are restored.
        menu.E = null;
        new ActionRunnable(t, 8).run();
        t.a = null;
        new ActionRunnable(t, 8).run();
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        t.a = menu;
        menu.E = presenter;
        new ActionRunnable(t, 8).run();
        assertSame(presenter.popup, ShadowPopupMenu.getLatestPopupMenu());
    }

    void fade(ScrollbarController c, int state) {
        // Records the animated value first, to check that a started fade begins from where it was.
        float v = (float) c.animator.getAnimatedValue();
        c.animationState = state;
        new ActionRunnable(c, 9).run();
        // Only states 1 and 2 start a fade; any other state stays as set and the animator is not
        // started.
        if (state != 1 && state != 2) {
            assertEquals(state, c.animationState);
            assertFalse(c.animator.isStarted());
            return;
        }
        // A started fade must move to state 3 with a 500 ms duration, and ending it must land on
        // 0.
        assertEquals(3, c.animationState);
        assertEquals(500, c.animator.getDuration());
        assertTrue(c.animator.isStarted());
        assertEquals(v, (float) c.animator.getAnimatedValue(), 1e-4);
        c.animator.end();
        assertEquals(0f, (float) c.animator.getAnimatedValue(), 0);
    }

    @Test
    public void scrollbarFadesOutFromStatesOneAndTwoOnly() {
        ScrollbarController c = new ScrollbarController();
        boolean[] cancelled = {false};
        c.animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator a) { cancelled[0] = true; }
        });
        // This animator is already running, so a fade from state 1 must cancel it before starting
        // again.
        c.animator.start();
        fade(c, 1);
        assertTrue(cancelled[0]);
        // Fresh controllers with ended animators: state 2 must fade like state 1, while 0 and 3
        // must not.
        for (int state : new int[] {0, 2, 3}) {
            ScrollbarController s = new ScrollbarController();
            s.animator.end();
            fade(s, state);
        }
    }

    @Test
    public void hoverResolvedIdleAnimatorReturnsAndGapCheckRuns() {
        PopupListView list = new PopupListView(ctx);
        StateListDrawable bg = new StateListDrawable();
        list.setBackground(bg);
        bg.setState(new int[] {android.R.attr.state_pressed});
        // The background is pressed and a hover runnable is pending. Kind 7 must clear the
        // runnable and give the background the list's own drawable state.
        list.hoverRunnable = () -> {};
        new ActionRunnable(list, 7).run();
        assertNull(list.hoverRunnable);
        assertArrayEquals(list.getDrawableState(), bg.getState());

        RecyclerView rv = new RecyclerView(ctx);
        // P_3 starts as a PendingItemAnimator. With nothing pending, kind 10 must leave its three
        // lists empty, and with P_3 set to null the run must not throw.
        PendingItemAnimator a = (PendingItemAnimator) rv.P_3;
        new ActionRunnable(rv, 10).run();
        assertTrue(a.movesList.isEmpty() && a.changesList.isEmpty() && a.additionsList.isEmpty());
        rv.P_3 = null;
        new ActionRunnable(rv, 10).run();

        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager();
        // Kind 11 must call the layout manager's gap check J exactly once.
        new ActionRunnable(lm, 11).run();
        assertEquals(1, lm.gapChecks);
    }
}

/*
 * Robolectric tests that drive ChannelHandler wrapped around a Repo, a SyncTree, a
 * TrackedQueryManager and a UserRecord, then check the state each wrapped object holds afterwards.
 * Each test builds its own fixtures. The one exception is the FirebaseAuth instance for app "au1",
 * whose i field one test sets and then resets in a finally block.
 */
package app.bridge;

import static org.junit.Assert.*;

import apps.AppInstance;
import auth.TokenResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import connection.PersistentConnection;
import database.ListenProvider;
import database.Path;
import database.Repo;
import database.SyncPoint;
import database.SyncTree;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import persistence.TrackedQuery;
import persistence.TrackedQueryManager;
import queries.QuerySpec;
import queries.QueryView;
import users.UserRecord;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAndSignInTest {
    @Test
    public void appCheckToken() {
        var repo = new Repo();
        PersistentConnection c = repo.connection;
        var handler = new ChannelHandler(repo, 0);
        handler.onAppCheckTokenChanged("t1");
        assertEquals("t1", c.appCheckToken);
        assertTrue(c.actions.isEmpty());
        // While disconnected, a token is only stored and no action is recorded. Once isConnected
        // is true, a non-null token is stored, appended to tokens and records "appcheck", while
        // null clears it and records "unappcheck".
        c.isConnected = true;
        handler.onAppCheckTokenChanged("t2");
        handler.onAppCheckTokenChanged(null);
        assertNull(c.appCheckToken);
        assertEquals(List.of("t2"), c.tokens);
        assertEquals(List.of("appcheck", "unappcheck"), c.actions);
    }

    private static final Path A = new Path("a");
    private static final QuerySpec ALL = new QuerySpec(A, "all", true), DEF = new QuerySpec(A, null, true),
        Q1 = new QuerySpec(A, "q1", false), Q2 = new QuerySpec(A, "q2", false);

    /**
     * Starts with DEF, Q1 and Q2 active, gives the point views for Q1 and Q2, and adds a complete
     * view for ALL when asked. It then lets kind 17 visit the point at the given path and returns
     * what is still active.
     */
    private static Set<QuerySpec> left(Path at, boolean complete) {
        var tree = new SyncTree();
        tree.listenProvider = new ListenProvider();
        tree.listenProvider.active.addAll(Set.of(DEF, Q1, Q2));
        var point = new SyncPoint();
        if (complete) point.completeView = new QueryView(ALL);
        point.queryViews.addAll(List.of(new QueryView(Q1), new QueryView(Q2)));
        new ChannelHandler(tree, 17).onNodeValue(at, point, null);
        return tree.listenProvider.active;
    }

    @Test
    public void syncTreeStopsListens() {
        // With a complete view at A, only DEF stops. At the root path, or at A without a complete
        // view, Q1 and Q2 stop and DEF stays.
        assertEquals(Set.of(Q1, Q2), left(A, true));
        assertEquals(Set.of(DEF), left(new Path(""), true));
        assertEquals(Set.of(DEF), left(A, false));
    }

    @Test
    public void incompleteTrackedQueriesSavedComplete() {
        var manager = new TrackedQueryManager();
        // Only id 1, the incomplete query, is saved: it is marked complete and keeps its spec,
        // last use 5 and active flag. Id 2, already complete, is not saved.
        new ChannelHandler(manager, 0).onNodeValue(A, Map.of(1L, new TrackedQuery(1, Q1, 5, false, true),
            2L, new TrackedQuery(2, Q2, 6, true, false)), null);
        TrackedQuery saved = manager.saved.get(1L);
        assertEquals(Set.of(1L), manager.saved.keySet());
        assertTrue(saved.complete);
        assertEquals(List.of(Q1, 5L, true), List.of(saved.querySpec, saved.lastUse, saved.active));
    }

    /**
     * Hands a finished Task carrying the token to the continuation built on UserRecord "au1", then
     * returns that app's FirebaseAuth for inspection.
     */
    private static FirebaseAuth signIn(String token) {
        new ChannelHandler(new UserRecord("au1"), 0).then(new Task(new TokenResult(token), null));
        return FirebaseAuth.getInstance(AppInstance.getInstance("au1"));
    }

    @Test
    public void tokenContinuation() {
        FirebaseAuth auth = signIn("tok");
        assertSame(AppInstance.getInstance("au1"), auth.e.app);
        assertEquals("tok", auth.e.token);
        assertNull(auth.e.settings);
        // With the tenant set, the next sign-in carries it in settings. The finally block resets
        // it so later tests on the shared instance do not see it.
        auth.i = "tenant";
        try {
            assertEquals("tenant", signIn("tok").e.settings.tenantId);
        } finally {
            auth.i = null;
        }
        // An empty token is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> signIn(""));
    }
}

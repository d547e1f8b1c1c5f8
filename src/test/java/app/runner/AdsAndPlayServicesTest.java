/*
 * Robolectric tests that post ActionRunnable steps of various kinds to the main looper and check
 * the ad listeners, callbacks and Play services objects they touch. run posts one step and idles
 * the looper, so the step has finished when run returns. manager, loader and init wrap a listener
 * or callback in the shim objects the steps read.
 */
package app.runner;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adloading.*;
import ads.AdLoadResult;
import android.os.*;
import android.util.Log;
import app.bridge.ChannelHandler;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.internal.ads.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import signout.SignOutCallback;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPlayServicesTest {
    private final RemoteException down = new RemoteException("down");

    private static void run(Object target, int kind) {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(target, kind));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdManagerShim manager(AdEventListener l) {
        AdManagerShim m = new AdManagerShim();
        m.listener = l;
        return m;
    }

    private static AdLoaderShim loader(AdEventListener l) {
        AdLoaderShim s = new AdLoaderShim();
        s.loader = manager(l);
        return s;
    }

    private static InitializationShim init(zzblu c) {
        InitializationShim s = new InitializationShim();
        s.callback = c;
        return s;
    }

    @Test
    public void futureCallbackHandsTheFailureMessageAndTheResultOn() {
        zzdeh receiver = new zzdeh();
        // ChannelHandler is used as a zzgcd here: zza passes the failure's message on and zzb
        // passes the result object itself.
        zzgcd callback = new ChannelHandler(receiver, 0);
        callback.zza(new IllegalStateException("no fill"));
        AdLoadResult result = new AdLoadResult();
        callback.zzb(result);
        assertEquals("no fill", receiver.error);
        assertSame(result, receiver.result);
    }

    @Test
    public void adNoticesTellTheListenerError1() {
        AdLoaderShim loader = loader(new AdEventListener());
        AdManagerShim manager = manager(new AdEventListener());
        InitializationShim init = init(new zzblu());
        zzbww ad = new zzbww();
        // Kinds 23, 24 and 26 each report error 1 to the listener they reach. Kind 25 hands the
        // initialization callback an empty status list.
        run(loader, 23);
        run(manager, 24);
        run(init, 25);
        run(ad, 26);
        assertEquals(1, (int) loader.loader.listener.error);
        assertEquals(1, (int) manager.listener.error);
        assertEquals(List.of(), init.callback.statuses);
        assertEquals(1, (int) ad.error);
    }

    @Test
    public void noListenerDoesNothingAndAThrowingOneIsLogged() {
        // A null listener, callback or target is skipped without any log.
        run(loader(null), 23);
        run(manager(null), 24);
        run(init(null), 25);
        run(null, 26);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        AdEventListener l = new AdEventListener() {
            @Override
            public void zze(int code) throws RemoteException {
                throw down;
            }
        };
        run(loader(l), 23);
        run(manager(l), 24);
        run(init(new zzblu() {
            @Override
            public void zzb(List s) throws RemoteException {
                throw down;
            }
        }), 25);
        run(new zzbww() {
            @Override
            public void zze(int code) throws RemoteException {
                throw down;
            }
        }, 26);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        String failed = "W Could not notify onAdFailedToLoad event.";
        // Remote failures are caught and logged under the Ads tag with the thrown exception
        // attached. Kinds 23 and 24 warn about onAdFailedToLoad, 25 warns about onComplete, and 26
        // logs an error.
        assertEquals(List.of(failed, failed, "W Could not notify onComplete event.", "E #007 Could not call remote method."),
            logs.stream().map(i -> (i.type == Log.WARN ? "W " : "E ") + i.msg).collect(toList()));
        assertTrue(logs.stream().allMatch(i -> i.throwable == down));
    }

    @Test
    public void playServicesStepDisconnectAndStatus() {
        D_2 manager = new D_2();
        // Kind 1 advances the manager by exactly one step.
        run(manager, 1);
        assertEquals(1, manager.steps);
        manager.b = new g_2();
        SignOutCallback signOut = new SignOutCallback();
        signOut.apiManager = manager;
        // Kind 2 disconnects the manager's client with a reason that names the client's class.
        run(signOut, 2);
        assertEquals("com.google.android.gms.common.api.g_2 disconnecting because it was signed out.", manager.b.disconnectReason);
        L_2 call = new L_2();
        // Kind 3 leaves result code 4 on the call.
        run(call, 3);
        assertEquals(4, call.s.result.code);
    }
}

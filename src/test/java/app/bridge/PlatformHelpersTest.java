/*
 * Robolectric tests for ChannelHandler's platform helpers: listing network types from
 * NetworkCapabilities, reading the package name through a ContextHolder, handing permission
 * results to fragments, the objects some kinds create, and building request headers for a client
 * stream. The tests share no state besides the FragmentManager log tag, which one test reads.
 */
package app.bridge;

import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.*;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import fragments.Fragment;
import fragments.FragmentHost;
import fragments.LaunchInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import providers.ContextHolder;
import streams.ClientStream;
import streams.MethodDescriptor;
import transport.RequestHeaders;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    /**
     * Builds capabilities with the given transports, plus the internet capability when asked, and
     * returns what getNetworkTypes reports for them.
     */
    private static List<?> types(boolean internet, int... transports) {
        var b = new NetworkCapabilities.Builder();
        if (internet) b.addCapability(NET_CAPABILITY_INTERNET);
        for (int t : transports) b.addTransportType(t);
        return ChannelHandler.getNetworkTypes(b.build());
    }

    @Test
    public void networkTypes() {
        // Null capabilities, or no internet capability, give only none. Otherwise the order is
        // fixed (wifi, ethernet, vpn, mobile, bluetooth) whatever order the transports were added
        // in, and a transport outside that set gives other.
        assertEquals(List.of("none"), ChannelHandler.getNetworkTypes(null));
        assertEquals(List.of("none"), types(false, TRANSPORT_WIFI));
        assertEquals(List.of("wifi", "vpn"), types(true, TRANSPORT_VPN, TRANSPORT_WIFI));
        assertEquals(List.of("wifi", "ethernet", "vpn", "mobile", "bluetooth"), types(true,
            TRANSPORT_BLUETOOTH, TRANSPORT_CELLULAR, TRANSPORT_VPN, TRANSPORT_ETHERNET, TRANSPORT_WIFI));
        assertEquals(List.of("other"), types(true, TRANSPORT_USB));
    }

    private static Object packageOf(Object context) {
        var holder = new ContextHolder();
        holder.context = context;
        return new ChannelHandler(holder, 0).get();
    }

    @Test
    public void packageName() {
        assertEquals("app.runner", packageOf(RuntimeEnvironment.getApplication()));
        // A null package name makes get throw NullPointerException instead of returning null.
        assertThrows(NullPointerException.class, () -> packageOf(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return null;
            }
        }));
    }

    private static int warnings() {
        return ShadowLog.getLogsForTag("FragmentManager").size();
    }

    @Test
    public void permissionResultsTakeTheOldestRequest() {
        var host = new FragmentHost();
        var delivered = new ArrayList<Object>();
        host.fragmentStore.fragments.put("known", new Fragment() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                delivered.addAll(List.of(requestCode, permissions[0], grantResults[0], permissions[1], grantResults[1]));
            }
        });
        // Each result goes to the oldest pending launch. The first reaches fragment known with
        // request code 7, each permission mapped to granted or denied. The second finds no
        // fragment named gone and logs a warning. The third, with no launches left, logs that none
        // were requested.
        host.pendingLaunches.add(new LaunchInfo("known", 7));
        host.pendingLaunches.add(new LaunchInfo("gone", 8));
        var handler = new ChannelHandler(host, 0);
        Map<String, Boolean> results = new LinkedHashMap<>();
        results.put("android.permission.CAMERA", true);
        results.put("android.permission.RECORD_AUDIO", false);
        handler.onResult(results);
        // No warning yet, since the known fragment received the result.
        assertEquals(0, warnings());
        assertEquals(List.of(7, "android.permission.CAMERA", PackageManager.PERMISSION_GRANTED,
                "android.permission.RECORD_AUDIO", PackageManager.PERMISSION_DENIED), delivered);
        handler.onResult(results);
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").get(0).msg.endsWith("unknown Fragment gone"));
        handler.onResult(results);
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").get(1).msg.startsWith("No permissions were requested"));
    }

    @Test
    public void kindBasedTargets() {
        // Constructors taking only a kind create their own target. Kind 10 gives a main-looper
        // Handler whose messages are marked asynchronous, 13 an AtomicBoolean starting false, 2 a
        // ConcurrentHashMap, 5 a HashMap, and 1 nothing.
        Handler handler = (Handler) new ChannelHandler(10).target;
        assertSame(Looper.getMainLooper(), handler.getLooper());
        Message m = Message.obtain(handler, () -> {});
        handler.sendMessage(m);
        assertTrue(m.isAsynchronous());
        assertFalse(((AtomicBoolean) new ChannelHandler(13).target).get());
        assertEquals(ConcurrentHashMap.class, new ChannelHandler(2).target.getClass());
        assertNull(new ChannelHandler(1).target);
        assertEquals(HashMap.class, new ChannelHandler(5).target.getClass());
    }

    /**
     * Sends a request for method pkg.Svc/Call with one extra header pair and returns the headers
     * the stream recorded.
     */
    private static List<String> request(byte[] body) {
        var stream = new ClientStream(new MethodDescriptor("pkg.Svc/Call"));
        var headers = new RequestHeaders();
        headers.pairs.addAll(List.of("x-a", "1"));
        new ChannelHandler(stream, 0).sendRequest(headers, body);
        return stream.state.headers;
    }

    @Test
    public void getRequest() {
        // A body moves into the path after a question mark and makes the method GET. Without a
        // body the method is POST and the path is bare. Either way the extra pair follows both
        // pseudo-headers.
        assertEquals(List.of(":method", "GET", ":path", "/pkg.Svc/Call?AQID", "x-a", "1"), request(new byte[] {1, 2, 3}));
        assertEquals(List.of(":method", "POST", ":path", "/pkg.Svc/Call", "x-a", "1"), request(null));
    }
}

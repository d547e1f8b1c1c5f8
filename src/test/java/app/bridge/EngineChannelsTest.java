/*
 * Robolectric tests that start HostActivity and talk to its engine messenger, the MessengerImpl
 * the activity's MessageExecutor forwards to, checking the channels the activity registers and
 * several ChannelHandler roles. send pushes a message in from the engine side and idles the main
 * looper so posted replies arrive before it returns. call encodes a method call with the STANDARD
 * codec, while answer, notImplemented and data each assert exactly one reply and read it. A null
 * reply buffer is how a not-implemented result shows up here.
 */
package app.bridge;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.runner.HostActivity;
import channels.Channel;
import dart.MessengerImpl;
import intrinsics.CoroutineState;
import io.flutter.plugin.editing.g_2;
import io.flutter.view.a_2;
import io.flutter.view.j_2;
import lang.UnitValue;
import localization.LocalizationHelper;
import messaging.Codecs;
import messaging.Messenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
    private static final String R = "flutter/restoration";
    private final Codecs codec = Codecs.STANDARD;
    private ActivityController<HostActivity> controller;
    private HostActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Messages sent on this object enter as if they came from the engine.
     */
    private MessengerImpl engine() {
        return (MessengerImpl) activity.executor.messenger.target;
    }

    private List<ByteBuffer> send(String name, ByteBuffer message) {
        List<ByteBuffer> replies = new ArrayList<>();
        engine().sendWithReply(name, message, replies::add);
        // Replies are posted to the main looper, so without idling, the returned list would still
        // be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    private List<ByteBuffer> call(String channel, String method, Object args) {
        return send(channel, codec.encodeCall(method, args));
    }

    private Object answer(List<ByteBuffer> replies) {
        assertEquals(1, replies.size());
        return codec.decode(replies.get(0));
    }

    private void notImplemented(List<ByteBuffer> replies) {
        assertEquals(1, replies.size());
        assertNull(replies.get(0));
    }

    /**
     * Reads a restoration get reply: a map that must have enabled set to true and carries the
     * stored bytes under data.
     */
    private byte[] data(List<ByteBuffer> replies) {
        Map<?, ?> got = (Map<?, ?>) answer(replies);
        assertEquals(true, got.get("enabled"));
        return (byte[]) got.get("data");
    }

    @Test
    public void messengerRolesReachTheEngine() throws Exception {
        Messenger m = activity.executor;
        m.setMessageHandler("echo", (msg, reply) -> reply.reply(msg));
        assertEquals("hi", answer(send("echo", codec.encode("hi"))));
        List<ByteBuffer> back = new ArrayList<>();
        m.sendWithReply("echo", codec.encode("yo"), back::add);
        assertEquals("yo", answer(back));
        List<Object> got = new ArrayList<>();
        m.setMessageHandler("oneway", (msg, reply) -> got.add(codec.decode(msg)));
        m.send("oneway", codec.encode(1));
        assertEquals(List.of(1), got);
        // Removing the handler makes the next message come back as not implemented.
        m.setMessageHandler("echo", null);
        notImplemented(send("echo", codec.encode("hi")));

        Thread[] ran = new Thread[1];
        ByteBuffer[] reply = new ByteBuffer[1];
        CountDownLatch done = new CountDownLatch(1);
        // A handler on a task queue runs off the main thread, so the test waits on a latch instead
        // of idling the looper.
        m.setMessageHandlerOnQueue("queued", (msg, r) -> {
            ran[0] = Thread.currentThread();
            r.reply(msg);
        }, m.makeTaskQueue());
        engine().sendWithReply("queued", codec.encode("q"), b -> {
            reply[0] = b;
            done.countDown();
        });
        assertTrue(done.await(5, SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
        assertEquals("q", codec.decode(reply[0]));
    }

    @Test
    public void navigationAnsweredSpellcheckNotImplemented() {
        // pushRoute is answered with a null success value. Spellcheck has a registered handler but
        // still answers not implemented.
        assertNull(answer(call("flutter/navigation", "pushRoute", "/a")));
        assertTrue(engine().handlers.containsKey("flutter/spellcheck"));
        notImplemented(call("flutter/spellcheck", "SpellCheck.initiateSpellCheck", "teh"));
    }

    @Test
    public void keyboardStateAnswered() {
        assertTrue(answer(call("flutter/keyboard", "getKeyboardState", null)) instanceof Map);
        notImplemented(call("flutter/keyboard", "other", null));
    }

    @Test
    public void restorationPutGetParkedAndRecreated() {
        byte[] bytes = {1, 2, 3};
        // put answers null, get returns the same bytes, and an unknown method gets not
        // implemented.
        assertNull(answer(call(R, "put", bytes)));
        assertArrayEquals(bytes, data(call(R, "get", null)));
        notImplemented(call(R, "delete", null));

        HostActivity old = activity;
        // Recreation saves the store's bytes in the bundle and the new activity restores them, so
        // get still returns them.
        controller.recreate();
        activity = controller.get();
        assertNotSame(old, activity);
        assertArrayEquals(bytes, data(call(R, "get", null)));

        // A fresh activity with waitForData set parks get requests until restore supplies data.
        // The second get replaces the first, so restore answers only the second and the first
        // never gets a reply.
        start();
        activity.restorationStore.waitForData = true;
        List<ByteBuffer> first = call(R, "get", null), parked = call(R, "get", null);
        assertTrue(parked.isEmpty());
        activity.restorationStore.restore(bytes);
        assertTrue(first.isEmpty());
        assertArrayEquals(bytes, data(parked));
    }

    /**
     * Sends one accessibility message built from type, nodeId and a data map holding text. It
     * asserts a single null reply whatever the outcome.
     */
    private void once(ChannelHandler h, String type, Integer nodeId, String text) {
        HashMap<String, Object> message = new HashMap<>(), data = new HashMap<>();
        data.put("message", text);
        message.put("type", type);
        message.put("nodeId", nodeId);
        message.put("data", data);
        List<ByteBuffer> replies = new ArrayList<>();
        h.onMessage(message, new g_2(replies::add));
        assertNull(answer(replies));
    }

    @Test
    public void accessibilityMessagesActAndReplyOnce() {
        List<String> announced = new ArrayList<>();
        j_2 bridge = new j_2(new View(activity) {
            @Override
            public void announceForAccessibility(CharSequence text) {
                announced.add(text.toString());
            }
        });
        Channel channel = new Channel(activity.executor, "flutter/accessibility", codec, 9);
        channel.messageHandler = new a_2(bridge);
        ChannelHandler h = new ChannelHandler(channel, 0);
        // Tap, longPress and focus on node 7 each record one event. A missing nodeId, an unknown
        // type, tooltip, and a tap after the message handler is cleared record none. Only announce
        // reaches the view.
        for (String type : new String[] {"tap", "longPress", "focus"}) once(h, type, 7, null);
        once(h, "tap", null, null);
        once(h, "announce", null, "hello");
        once(h, "tooltip", null, "tip");
        once(h, "unknown", 7, null);
        channel.messageHandler = null;
        once(h, "tap", 7, null);
        List<String> events = new ArrayList<>();
        for (int[] e : bridge.events) events.add(e[0] + ":" + e[1]);
        assertEquals(List.of("7:1", "7:2", "7:8"), events);
        assertEquals(List.of("hello"), announced);
        assertTrue(bridge.sent.isEmpty());
    }

    @Test
    public void localizedStrings() {
        // French resolves to its localized label, null to the default, and an unknown name to
        // null.
        ChannelHandler h = new ChannelHandler(new LocalizationHelper(activity.getApplicationContext()), 0);
        assertEquals("Hôte", h.getLocalizedString("app_name", "fr"));
        assertEquals("Host", h.getLocalizedString("app_name", null));
        assertNull(h.getLocalizedString("no_such_name", null));
    }

    @Test
    public void collectPassesItemsAndSuspension() {
        List<Object> got = new ArrayList<>();
        ChannelHandler h = new ChannelHandler(new g_2(List.of(1, 2, 3)), 0);
        // collect passes each item to the collector and returns UnitValue.INSTANCE once all are
        // taken. When the collector returns COROUTINE_SUSPENDED (at 2 here), collection stops and
        // that marker is returned, so 3 is never passed.
        assertSame(UnitValue.INSTANCE, h.collect((v, c) -> got.add(v), null));
        assertEquals(List.of(1, 2, 3), got);
        got.clear();
        assertSame(CoroutineState.COROUTINE_SUSPENDED, h.collect((v, c) -> {
            got.add(v);
            return v.equals(2) ? CoroutineState.COROUTINE_SUSPENDED : null;
        }, null));
        assertEquals(List.of(1, 2), got);
    }
}

/*
 * Adapts many unrelated callback and messaging interfaces onto one class: each instance holds a
 * single target object, and each interface method casts target to the type it needs and delegates
 * to it. The kind value is fixed at construction and chooses what the constructor sets up and
 * which branch onNodeValue runs. Constructors either take a ready target, build one (a map, a flag
 * or a main-thread handler), or register a platform channel. An instance works only with the
 * methods whose casts match its target; any other call throws ClassCastException.
 */
package app.bridge;

import adapters.CollectorAdapter;

import ads.AdLoadResult;

import apps.AppInstance;

import auth.AuthSettings;
import auth.AuthSettingsBuilder;
import auth.TokenResult;

import callbacks.DelegateHandler;

import channels.Channel;

import checks.Assertions;

import compat.HandlerApi28;

import connection.PersistentConnection;

import coroutines.CoroutineContinuation;

import dart.MessengerImpl;

import database.AppCheckTokenListener;
import database.ListenProvider;
import database.Path;
import database.Repo;
import database.SyncPoint;
import database.SyncTree;

import encoding.BaseEncoder;

import flows.Collector;
import flows.Source;

import fragments.Fragment;
import fragments.FragmentHost;
import fragments.LaunchInfo;

import handlers.DefaultHandler;

import inject.ValueProvider;

import intrinsics.CoroutineState;

import lang.UnitValue;

import localization.LocalizationHelper;

import messaging.BinaryHandler;
import messaging.ChannelOptions;
import messaging.Codecs;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.MethodHandler;
import messaging.Reply;

import persistence.TrackedQuery;
import persistence.TrackedQueryManager;

import providers.ContextHolder;

import queries.QuerySpec;
import queries.QueryView;

import queues.TaskQueue;

import restoration.MethodResult;
import restoration.RestorationStore;

import store.FragmentStore;

import streams.ClientStream;
import streams.StreamState;

import tracing.Tracer;

import transport.MessageExecutor;
import transport.RequestHeaders;

import users.UserRecord;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.gms.internal.ads.zzdeh;
import com.google.android.gms.internal.ads.zzgcd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final public class ChannelHandler implements zzgcd, Continuation, Source, AppCheckTokenListener, TreeVisitorAlias,
    ResultCallbackAlias, Messenger, MessageHandler, MethodHandler, ValueProvider {
    /**
     * Chosen by the constructor and never changed afterwards; 17 selects the sync-tree branch of
     * onNodeValue, and any other value selects the tracked-query branch.
     */
    public final int kind;
    /**
     * Each method casts this to its own expected type. The constructors taking a messenger or
     * registrar may leave it null, as kinds 27 and 24 do, and so does the int constructor for kind
     * 1.
     */
    public Object target;

    /**
     * Volatile, so a reference written by one thread is seen by readers on other threads without
     * extra locking.
     */
    public static volatile ChannelHandler instance;

    public ChannelHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the list by testing each transport in turn, so several labels can appear together.
     * For example, Wi-Fi behind a VPN with internet gives ["wifi", "vpn"], and a cellular-only
     * link gives ["mobile"].
     */
    public static ArrayList getNetworkTypes(NetworkCapabilities capabilities) {
        var networkTypes = new ArrayList<>();
        // A null capabilities object and a network without internet capability both report only
        // "none", before any transport is checked.
        if (capabilities == null ||
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            networkTypes.add("none");
            return networkTypes;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            networkTypes.add("wifi");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            networkTypes.add("ethernet");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            networkTypes.add("vpn");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            networkTypes.add("mobile");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            networkTypes.add("bluetooth");
        }
        // Reaching this line means internet capability is present, so a network with none of the
        // listed transports is reported as "other".
        if (networkTypes.isEmpty() &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            networkTypes.add("other");
        }
        if (networkTypes.isEmpty()) {
            networkTypes.add("none");
        }
        return networkTypes;
    }

    @Override
    public void onAppCheckTokenChanged(String token) {
        final Repo repo = (Repo) target;
        repo.logger.debug(null, "App check token changed, triggering app check token refresh");
        PersistentConnection connection = repo.connection;
        connection.logger.debug(null, "App check token refreshed.", new Object[0]);
        // The token is stored before the connected check, so a later connection can use it even
        // when nothing is sent now.
        connection.appCheckToken = token;
        if (connection.connected()) {
            // A non-null token is sent right away. A null token clears the App Check state on the
            // server, and both assertions hold because the field was just set to null while
            // connected.
            if (token != null) {
                connection.sendAppCheckToken(false);
            } else {
                Assertions.hardAssert("Must be connected to send unauth.", connection.connected());
                Assertions.hardAssert("App check token must not be set.", connection.appCheckToken == null);
                connection.sendAction("unappcheck", false, Collections.emptyMap(), null);
            }
        }
    }

    @Override
    public Object collect(Collector collector, CoroutineContinuation continuation) {
        // Wraps the collector so the target's flow can emit into it. The second argument selects
        // the adapter's behaviour.
        CollectorAdapter observer = new CollectorAdapter(collector, 1);
        Object collected = ((io.flutter.plugin.editing.g_2) target)
            .b(observer, continuation);
        // Passes the suspension marker back so the caller suspends; any other result means
        // collection finished, so Unit is returned.
        return collected == CoroutineState.COROUTINE_SUSPENDED ? collected : UnitValue.INSTANCE;
    }

    @Override
    public final void onResult(Object o) {
        @SuppressWarnings("unchecked") final Map<String, Boolean> results =
                (Map<String, Boolean>) o;
        // Permissions and grant flags are split into parallel arrays from the same map. The
        // pairing at each index relies on the key and value views iterating in the same order.
        String[] permissions = results.keySet().toArray(new String[0]);
        var resultValues = new ArrayList<>(results.values());
        final int[] grantResults = new int[resultValues.size()];
        for (int i = 0; i < resultValues.size(); ++i) {
            // For example, {CAMERA: true, RECORD_AUDIO: false} becomes grantResults
            // [PERMISSION_GRANTED, PERMISSION_DENIED].
            grantResults[i] = resultValues.get(i) ? PackageManager.PERMISSION_GRANTED :
                    PackageManager.PERMISSION_DENIED;
        }
        FragmentHost manager = (FragmentHost) target;
        LaunchInfo request =
                manager.pendingLaunches.pollFirst();
        // An empty queue means no request is outstanding; the result is logged and dropped.
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        FragmentStore fragmentStore = manager.fragmentStore;
        String fragmentWho = request.who;
        // A known fragment gets the results; only an unknown "who" is logged.
        Fragment fragment = fragmentStore.findFragmentByWho(fragmentWho);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults);
            return;
        }
        Log.w("FragmentManager",
            "Permission request result delivered for unknown Fragment " + fragmentWho);
    }

    @Override
    public Object onNodeValue(Path path, Object value, Object accumulated) {
        switch (kind) {
            case 17: {
                final SyncPoint syncPoint = (SyncPoint) value;
                SyncTree syncTree = (SyncTree) target;
                // For a non-root path whose sync point has a complete view, only that one query
                // stops listening, and its query views are not visited.
                if (!path.isEmpty() && syncPoint.hasCompleteView()) {
                    QuerySpec query = syncPoint.getCompleteView().query;
                    ListenProvider listenProvider = syncTree.listenProvider;
                    QuerySpec listeningQuery = SyncTree.queryForListening(query);
                    // Called for each query before its listen is stopped; the return value is not
                    // used here.
                    syncTree.tagForQuery(query);
                    listenProvider.stopListening(listeningQuery);
                    return null;
                }
                // At the root, or when there is no complete view, every query view at this point
                // stops listening one by one.
                for (QueryView queryView : syncPoint.getQueryViews()) {
                    QuerySpec query = queryView.query;
                    ListenProvider listenProvider = syncTree.listenProvider;
                    QuerySpec listeningQuery = SyncTree.queryForListening(query);
                    syncTree.tagForQuery(query);
                    listenProvider.stopListening(listeningQuery);
                }
                break;
            }
            default: {
                @SuppressWarnings("unchecked") Map<Long, TrackedQuery>
                        trackedQueries = (Map<Long, TrackedQuery>) value;
                for (Map.Entry<Long, TrackedQuery> entry : trackedQueries.entrySet()) {
                    TrackedQuery trackedQuery = entry.getValue();
                    // Entries already complete are skipped. An incomplete one is saved as a new
                    // TrackedQuery that keeps its id, spec, lastUse and active flag and sets
                    // complete to true.
                    if (!trackedQuery.complete) {
                        TrackedQuery completeQuery =
                                new TrackedQuery(trackedQuery.id, trackedQuery.querySpec,
                                        trackedQuery.lastUse, true, trackedQuery.active);
                        var trackedQueryManager = (TrackedQueryManager) target;
                        trackedQueryManager.saveTrackedQuery(completeQuery);
                    }
                }
                break;
            }
        }
        // The visitor never accumulates a value; both branches work only through side effects.
        return null;
    }

    @Override
    public void sendWithReply(String name, ByteBuffer message,
                        Reply callback) {
        var messenger = (MessengerImpl) target;
        messenger.sendWithReply(name, message, callback);
    }

    @Override
    public void setMessageHandler(String name, BinaryHandler handler) {
        var messenger = (MessengerImpl) target;
        // Registers with no task queue, which is the same as calling setMessageHandlerOnQueue with
        // null.
        messenger.setMessageHandlerOnQueue(name, handler, null);
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) target).context;
        String packageId = context.getPackageName();
        // Satisfies a non-nullable provider contract: a null package name fails at once with a
        // NullPointerException rather than being returned.
        if (packageId != null) {
            return packageId;
        }
        throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskQueue makeTaskQueue() {
        // The task queue is created with default channel options.
        ChannelOptions options = new ChannelOptions();
        var messenger = (MessengerImpl) target;
        return messenger.createTaskQueue(options);
    }

    @Override
    public void setMessageHandlerOnQueue(String name, BinaryHandler handler,
                        TaskQueue taskQueue) {
        var messenger = (MessengerImpl) target;
        messenger.setMessageHandlerOnQueue(name, handler, taskQueue);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        var messenger = (MessengerImpl) target;
        // A one-way send is a sendWithReply with no callback, so no reply is delivered.
        messenger.sendWithReply(channel, message, null);
    }

    @Override
    public void onMessage(Object message, io.flutter.plugin.editing.g_2 reply) {
        Channel channel = (Channel) target;
        // With no handler installed the message is still answered with null, so the sender is not
        // left waiting for a reply.
        if (channel.messageHandler == null) {
            reply.e(null);
            return;
        }
        HashMap<String, Object> annotatedMessage = (HashMap<String, Object>) message;
        String type = (String) annotatedMessage.get("type");
        HashMap<String, Object> data = (HashMap<String, Object>) annotatedMessage.get("data");
        // Arrow cases do not fall through. Each branch finishes and then reaches the single null
        // reply at the end, including when a nodeId or message is missing.
        switch (type) {
            case "tap" -> {
                Integer nodeId = (Integer) annotatedMessage.get("nodeId");
                if (nodeId != null)
                    ((io.flutter.view.j_2) ((io.flutter.view.a_2) channel.messageHandler).a).g(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED);
            }
            case "longPress" -> {
                Integer nodeId = (Integer) annotatedMessage.get("nodeId");
                if (nodeId != null)
                    ((io.flutter.view.j_2) ((io.flutter.view.a_2) channel.messageHandler).a).g(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
            }
            case "focus" -> {
                Integer nodeId = (Integer) annotatedMessage.get("nodeId");
                if (nodeId != null)
                    ((io.flutter.view.j_2) ((io.flutter.view.a_2) channel.messageHandler).a).g(nodeId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
            case "tooltip" -> {
                String tooltip = (String) data.get("message");
                if (tooltip != null) {
                    var messageHandler = (io.flutter.view.a_2) channel.messageHandler;
                    // No tooltip event is sent from API 28 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        break;
                    }
                    io.flutter.view.j_2 accessibilityBridge = (io.flutter.view.j_2) messageHandler.a;
                    AccessibilityEvent event =
                            accessibilityBridge.d(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    event.getText().add(tooltip);
                    accessibilityBridge.h(event);
                }
            }
            case "announce" -> {
                String announcement = (String) data.get("message");
                if (announcement != null) {
                    var messageHandler = (io.flutter.view.a_2) channel.messageHandler;
                    io.flutter.view.j_2 accessibilityBridge = (io.flutter.view.j_2) messageHandler.a;
                    // The announcement is spoken through the view held by the bridge, not sent as
                    // a custom event.
                    accessibilityBridge.a.announceForAccessibility(announcement);
                }
            }
            default -> {
            }
        }
        reply.e(null);
    }

    public String getLocalizedString(String key, String localeCode) {
        LocalizationHelper localizationPlugin = (LocalizationHelper) target;
        Context localizedContext = localizationPlugin.context;
        // With a locale code, resources come from a context built for that locale; without one,
        // the current context's resources are used.
        if (localeCode != null) {
            Locale locale = LocalizationHelper.localeFromString(localeCode);
            // Copies the current configuration so that only the locale changes and other settings
            // such as density stay the same.
            Configuration configuration = new Configuration(localizationPlugin.context.getResources().getConfiguration());
            configuration.setLocale(locale);

            localizedContext = localizationPlugin.context.createConfigurationContext(configuration);
        }
        // The package name always comes from the base context, so the lookup searches this app's
        // resources whatever the locale.
        String packageId = localizationPlugin.context.getPackageName();

        Resources resources = localizedContext.getResources();
        int stringId = resources.getIdentifier(key, "string", packageId);
        // getIdentifier returns 0 for an unknown key, which gives null rather than an exception.
        // For example, key "ok" with locale code "fr" returns the French string if one exists.
        return stringId != 0 ? resources.getString(stringId) : null;
    }

    public void sendRequest(RequestHeaders request, byte[] body) {
        Tracer.startTask();
        try {
            String requestUrl = "/" + ((ClientStream) target).method.fullMethodName;
            boolean hasBody = body != null;
            // A body switches the stream to GET and puts the base64-encoded payload after a "?".
            // For method "pkg.Svc/Call" the path becomes "/pkg.Svc/Call?" followed by the encoded
            // bytes.
            if (hasBody) {
                ((ClientStream) target).useGet = true;
                // The body travels base64-encoded in the query string.
                requestUrl += "?";
                requestUrl += BaseEncoder.BASE64.encode(body);
            }
            // Headers are written while holding the stream state's lock, so they cannot interleave
            // with other writers of that state.
            synchronized (((ClientStream) target).state.lock) {
                StreamState.writeRequestHeaders(((ClientStream) target).state, request, requestUrl);
            }
        } catch (Throwable e) {
            try {
                Tracer.TASK.getClass();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        Tracer.TASK.getClass();
    }

    @Override
    public Object then(Task task) {
        TokenResult result = (TokenResult) task.getResult();
        // Uses the auth instance of the app named by the user record, not the default app.
        FirebaseAuth auth = FirebaseAuth.getInstance(AppInstance.getInstance(((UserRecord) target).appName));
        String userId = result.token;
        com.google.android.gms.common.internal.H_2.h(userId);
        com.google.android.gms.common.internal.H_2.e(userId);
        String tenantId = auth.i;
        AuthSettings settings;
        // Settings are built only when the value read into tenantId is non-null, and they carry
        // that value; otherwise null settings are passed on.
        if (tenantId != null) {
            settings = new AuthSettings(new AuthSettingsBuilder());
            settings.tenantId = tenantId;
        } else {
            settings = null;
        }
        // The task's result is the value of this call, so the continuation chain goes on with it.
        return auth.e.zza(auth.a, settings, userId);
    }

    @Override
    public void onMethodCall(io.flutter.plugin.editing.g_2 call, MethodResult result) {
        switch ((String) call.b) {
            case "put" ->  {
                byte[] data = (byte[]) call.c;
                var store = (RestorationStore) target;
                // Replaces the stored bytes and acknowledges at once with a null success.
                store.data = data;
                result.success(null);
            }

            case "get" -> {
                var store = (RestorationStore) target;
                // Marks data as requested whether or not an answer is possible yet.
                store.dataRequested = true;
                // Answers at once when data has already arrived or waiting is turned off.
                // Otherwise the result is parked in pendingResult, which holds only one result, so
                // a second get replaces the first.
                if (store.dataReceived || !store.waitForData) {
                    result.success(RestorationStore.packData(store.data));
                } else {
                    store.pendingResult = result;
                }
            }

            // Any other method name is reported as not implemented.
            default -> result.notImplemented();
        }
    }

    @Override
    public void zza(Throwable throwable) {
        ((zzdeh) target).zzb(throwable.getMessage());
    }

    @Override
    public void zzb(Object obj) {
        ((zzdeh) target).zza((AdLoadResult) obj);
    }

    public ChannelHandler(MessageExecutor registrar, int kind) {
        this.kind = kind;

        switch (kind) {
            // Kind 27 registers the spellcheck channel with a handler that wraps this instance;
            // target is left unset.
            case 27 -> {
                DelegateHandler handler = new DelegateHandler(this, 20);
                Channel channel =
                        new Channel(registrar, "flutter/spellcheck", Codecs.STANDARD, 9);
                channel.setCallHandler(handler);
            }

            default -> {
                DefaultHandler handler = new DefaultHandler(21);
                Channel channel = new Channel(registrar, "flutter/navigation", ChannelOptions.DEFAULT_CODEC, 9);
                // The navigation channel becomes the target, so methods that cast target to
                // Channel work with it.
                this.target = channel;
                channel.setCallHandler(handler);

            }
        }
    }

    public ChannelHandler(Messenger binaryMessenger) {
        // Kind is fixed at 24. The keyboard channel's handler wraps this instance, and target is
        // left null.
        this.kind = 24;

        io.flutter.plugin.editing.g_2 handler = new io.flutter.plugin.editing.g_2(this);
        var channel = new Channel(binaryMessenger, "flutter/keyboard", Codecs.STANDARD, 9);
        channel.setCallHandler(handler);
    }

    public ChannelHandler(int kind) {
        this.kind = kind;

        switch (kind) {
            case 1 -> {}

            // Kind 2 holds a thread-safe map keyed by integers.
            case 2 -> {
                target = new ConcurrentHashMap<Integer, Object>();
            }

            case 10 -> {
                // Creates an async handler on the main looper.
                Looper mainLooper = Looper.getMainLooper();
                Handler mainHandler;
                // From API 28 on, the public helper creates an async handler. Earlier versions try
                // the hidden constructor whose third argument, true, makes the handler
                // asynchronous.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mainHandler = HandlerApi28.createAsync(mainLooper);
                } else {
                    Constructor<Handler> constructor;
                    try {
                        constructor = Handler.class.getDeclaredConstructor(Looper.class,
                                Handler.Callback.class, Boolean.TYPE);
                        mainHandler = constructor.newInstance(mainLooper, null, true);
                    } catch (IllegalAccessException | InstantiationException
                             | NoSuchMethodException e) {
                        // Hidden constructor absent. Fall back to a plain handler.
                        Log.w("HandlerCompat",
                                "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                                e);
                        // The plain handler is synchronous, so messages keep normal ordering with
                        // sync barriers.
                        mainHandler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // Pass through unchecked exceptions from the constructor.
                        Throwable cause = e.getCause();
                        // Unchecked exceptions and errors thrown inside the constructor are
                        // rethrown unchanged; checked ones are wrapped in a RuntimeException.
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                target = mainHandler;
            }

            case 13 -> {
                // Kind 13 holds a flag that starts as false.
                target = new AtomicBoolean(false);
            }

            default -> {
                // Kinds without their own case, apart from 1, get a plain HashMap.
                this.target = new HashMap();
            }
        }
    }
}

/*
 * Runs one of many unrelated deferred actions through a single Runnable. The constructor stores an
 * integer kind and a target object, and run switches on kind, casts target to the type that case
 * expects and performs that action. The cases cover back-press handling, a sign-out disconnect, a
 * WebSocket connect-and-handshake and its frame-writer loop, toolbar, drawable and RecyclerView
 * updates, a Room invalidation refresh, measurement service startup and backgrounding, work-queue
 * draining, a wake-lock timeout and ad-callback notifications. A kind paired with the wrong target
 * type fails with ClassCastException at the cast, so every creator must pair them correctly. Some
 * cases post new ActionRunnable instances; for example, kind 21 posts a kind-20 runnable that
 * wraps itself.
 */
package app.runner;

import scheduling.UploadScheduler;

import connection.WebSocketConnection;

import compat.TypeChecks;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.api.internal.D_2;
import com.google.android.gms.common.api.internal.L_2;
import com.google.android.gms.internal.ads.zzblu;
import com.google.android.gms.internal.ads.zzbww;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import popup.PopupListView;

import measurement.ConfigFlag;
import measurement.ConfigFlags;
import measurement.MeasurementService;
import measurement.ServiceParams;
import measurement.ComponentTask;
import measurement.MeasurementUtils;
import measurement.AppMetadata;
import measurement.AppStateComponent;
import measurement.MeasurementLogger;
import measurement.SessionComponent;
import measurement.ServiceLink;
import measurement.ClientTask;
import measurement.LongPreference;
import measurement.MeasurementPrefs;
import measurement.ServiceState;
import measurement.MetadataTask;
import measurement.ConfigSource;
import measurement.ClientConnection;
import measurement.ServiceClient;
import measurement.ServicePrefs;
import measurement.WorkerScheduler;
import measurement.MeasurementRuntime;
import measurement.BackgroundEvent;
import measurement.SessionTracker;
import measurement.LifecycleTracker;
import measurement.UploadComponent;

import adloading.AdLoaderShim;
import adloading.InitializationShim;
import adloading.AdEventListener;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 25 have their own cases, and any other value falls to
     * the default ad-callback branch.
     */
    public final int kind;
    /**
     * The object the chosen action works on. Its runtime type must match the cast in the case for
     * kind, and kind 20 expects another ActionRunnable whose own target is a ServiceBridge.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Re-reads the table modification log and hands changed tables to the observers.
    private void refreshInvalidation() {
        // Stays null when any early return or caught database error happens, which turns off the
        // observer step below.
        Set<Integer> invalidatedTables = null;
        roomdb.InvalidationMonitor monitor = (roomdb.InvalidationMonitor) target;
        // The log is read under the read side of closeLock. The outer finally unlocks on every
        // exit, including the three early returns inside.
        Lock readLock = monitor.database.closeLock.readLock();
        try {
            try {
                readLock.lock();
                if (!monitor.ensureInitialized()) {
                    return;
                }
                // compareAndSet clears the pending flag atomically, so concurrent runs do only one
                // refresh per request, and a run with no request pending returns at once.
                if (!monitor.pendingRefresh.compareAndSet(true, false)) {
                    return;
                }
                // No refresh is done while a transaction is open on the writable database.
                if (((SQLiteDatabase) monitor.database.openHelper.getWritableDatabase().delegate).inTransaction()) {
                    return;
                }
                roomdb.Database database = monitor.database;
                // With write-ahead logging, the log query and its reset in
                // collectInvalidatedTables run in one explicit transaction. endTransaction in
                // finally commits only if setTransactionSuccessful was reached.
                if (database.writeAheadLogging) {
                    sqlite.WritableDatabase writableDatabase = database.openHelper.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    try {
                        invalidatedTables = collectInvalidatedTables();
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                } else {
                    invalidatedTables = collectInvalidatedTables();
                }
            } catch (IllegalStateException | SQLiteException e) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            }
        } finally {
            readLock.unlock();
        }
        // Observers are visited only when at least one table id came back, while holding the
        // observers monitor.
        if (invalidatedTables != null && !invalidatedTables.isEmpty()) {
            synchronized (monitor.observers) {
                collections.SafeMapIterator it = (collections.SafeMapIterator) monitor.observers.iterator();
                if (it.hasNext()) {
                    ((roomdb.ObserverEntry) ((Map.Entry) it.next()).getValue()).getClass();
                    throw null;
                }
            }
        }
    }

    // Handles queued work items one by one; when none is left, reports back on the handler.
    private void drainMessages() {
        // The service and its engine are read again on every pass, so an engine replaced between
        // items is picked up.
        while (true) {
            io.flutter.plugins.firebase.messaging.a_2 service = (io.flutter.plugins.firebase.messaging.a_2) ((bridge.ServiceBridge) target).service;
            jobs.JobEngine engine = service.a;
            jobs.WorkItem workItem;
            // Work comes first from the engine's dequeueWork. When the engine is null or returns
            // nothing, index 0 of service.e is removed while synchronized on that list, so list
            // items come out in insertion order.
            if (engine == null || (workItem = engine.dequeueWork()) == null) {
                synchronized (service.e) {
                    if (service.e.size() > 0) {
                        workItem = (jobs.WorkItem) service.e.remove(0);
                    } else {
                        workItem = null;
                    }
                }
            }
            // Once both sources are empty, a kind-20 ActionRunnable wrapping this one is posted on
            // the bridge's handler and the loop ends. Otherwise the item's intent goes to
            // service.c and the item is completed before the next pass.
            if (workItem == null) {
                ((Handler) ((bridge.ServiceBridge) target).handler).post(new ActionRunnable(this, 20));
                return;
            } else {
                service.c(workItem.getIntent());
                workItem.complete();
            }
        }
    }

    /**
     * Handles a wake lock that is still held when its timeout fires. Under wakeLock.lock it logs
     * and calls releaseAll. If the lock is still held after that, heldCount is set to 1 so the
     * single release call runs against a count of one.
     */
    private void releaseWakeLock() {
        power.TimedWakeLock wakeLock = (power.TimedWakeLock) target;
        synchronized (wakeLock.lock) {
            if (wakeLock.isHeld()) {
                Log.e("WakeLock", wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                wakeLock.releaseAll();
                if (wakeLock.isHeld()) {
                    wakeLock.heldCount = 1;
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Reads the first column of every log row flagged invalidated = 1 into a set, so duplicate ids
     * collapse, and closes the cursor in finally. cleanupStatement runs only when at least one id
     * was found, so an empty result causes no write. Example: rows with ids 2, 5 and 5 give {2, 5}
     * and one executeUpdateDelete call.
     */
    public HashSet<Integer> collectInvalidatedTables() {
        HashSet<Integer> invalidatedTablesIds = new HashSet<>();
        Cursor cursor = ((roomdb.InvalidationMonitor) target).database.query(new queries.RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2));
        try {
            while (cursor.moveToNext()) {
                invalidatedTablesIds.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!invalidatedTablesIds.isEmpty()) {
            ((roomdb.InvalidationMonitor) target).cleanupStatement.executeUpdateDelete();
        }
        return invalidatedTablesIds;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Two framework exceptions are swallowed only when their message matches the exact
                // text. Any other IllegalStateException or NullPointerException is rethrown to the
                // caller of run.
                try {
                    HostActivity.callSuperOnBackPressed((HostActivity) target);
                    return;
                } catch (IllegalStateException e) {
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e) {
                    if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e;
                }
            case 1:
                ((D_2) target).e();
                return;
            case 2:
                // The reason string passed to disconnect is the runtime class name of the
                // disconnected instance followed by a fixed suffix.
                com.google.android.gms.common.api.g_2 apiClient = ((D_2) ((signout.SignOutCallback) target).apiManager).b;
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 3:
                ((L_2) target).s.f(new results.StatusResult(4));
                return;
            case 4:
                // Opens the socket, performs the upgrade handshake and then runs the reader.
                websocket.WebSocketClient socketClient = (websocket.WebSocketClient) target;
                socketClient.getClass();
                try {
                    // createSocket runs outside the client monitor, and the socket is then
                    // published under it. If state already equals 5, the new socket is closed and
                    // cleared, and the case ends without a handshake.
                    Socket socket = socketClient.createSocket();
                    synchronized (socketClient) {
                        socketClient.socket = socket;
                        if (socketClient.state == 5) {
                            try {
                                socketClient.socket.close();
                            } catch (IOException e) {
                                // The wrapping RuntimeException is caught by the catch-all below,
                                // reported as a connect error, and finally still closes the
                                // client.
                                throw new RuntimeException(e);
                            }
                            socketClient.socket = null;
                            return;
                        }
                    }
                    InputStream inputStream = socket.getInputStream();
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    OutputStream outputStream = socket.getOutputStream();
                    // The request bytes are written before any read. The response is then read one
                    // byte at a time, so the receiver later given dataInputStream starts right
                    // after the blank header line.
                    outputStream.write(socketClient.handshake.getHandshakeBytes());
                    // Each header line gathers in a fresh 1000-byte buffer, and a line ends when
                    // byte 10 follows byte 13, that is CRLF.
                    byte[] lineBuffer = new byte[1000];
                    ArrayList headerLines = new ArrayList();
                    boolean handshakeDone = false;
                    int position = 0;
                    while (!handshakeDone) {
                        int value = dataInputStream.read();
                        if (value == -1) {
                            throw new websocket.WebSocketError("Connection closed before handshake was complete");
                        }
                        lineBuffer[position] = (byte) value;
                        int next = position + 1;
                        if (lineBuffer[position] == 10 && lineBuffer[position - 1] == 13) {
                            // The whole 1000-byte buffer is decoded, trailing zero bytes included.
                            // trim removes those zeros along with the CRLF because it strips every
                            // char at or below space, so "Upgrade: websocket\r\n" plus zeros
                            // becomes "Upgrade: websocket".
                            String line = new String(lineBuffer, websocket.WebSocketClient.UTF8);
                            // An empty trimmed line is the blank line that ends the header block.
                            if (line.trim().equals("")) {
                                handshakeDone = true;
                            } else {
                                headerLines.add(line.trim());
                            }
                            lineBuffer = new byte[1000];
                            next = 0;
                        } else if (next == 1000) {
                            throw new websocket.WebSocketError("Unexpected long line in handshake: " + new String(lineBuffer, websocket.WebSocketClient.UTF8));
                        }
                        position = next;
                    }
                    bridge.ServiceBridge handshake = socketClient.handshake;
                    // The first collected line is the status line; it is checked and then removed
                    // before the other lines are parsed. If the blank line came first, the list is
                    // empty and get(0) throws, which the catch-all reports as a connect error.
                    String statusLine = (String) headerLines.get(0);
                    handshake.getClass();
                    bridge.ServiceBridge.verifyStatusLine(statusLine);
                    headerLines.remove(0);
                    HashMap headers = new HashMap();
                    Iterator headerIterator = headerLines.iterator();
                    while (headerIterator.hasNext()) {
                        // Each line splits on its first ": " into name and value, and both are
                        // lowercased with Locale.US for locale-independent matching. Example:
                        // "Sec-WebSocket-Accept: AbC=" becomes sec-websocket-accept mapped to
                        // abc=. A repeated name keeps its last value.
                        String[] parts = ((String) headerIterator.next()).split(": ", 2);
                        headers.put(parts[0].toLowerCase(Locale.US), parts[1].toLowerCase(Locale.US));
                    }
                    socketClient.handshake.getClass();
                    bridge.ServiceBridge.verifyHeaders(headers);
                    websocket.FrameWriter writer = socketClient.writer;
                    writer.getClass();
                    // The writer channel and the receiver stream are attached only after the
                    // headers pass verification. The writer thread starts after its channel is
                    // set, because case 5 writes to frameWriter.channel.
                    writer.channel = Channels.newChannel(outputStream);
                    socketClient.receiver.inputStream = dataInputStream;
                    socketClient.state = 3;
                    socketClient.writer.thread.start();
                    // The open notification runs as a kind-0 ConnectionTask on the connection's
                    // executor rather than on this thread, which then goes on into runReader.
                    eventing.SocketEventHandler eventHandler = socketClient.eventHandler;
                    ((WebSocketConnection) eventHandler.connection).executor.execute(new connection.ConnectionTask(eventHandler, 0));
                    socketClient.receiver.runReader();
                } catch (websocket.WebSocketError e) {
                    socketClient.eventHandler.onError(e);
                } catch (Throwable th) {
                    socketClient.eventHandler.onError(new websocket.WebSocketError("error while connecting: " + th.getMessage(), th));
                } finally {
                    socketClient.close();
                }
                return;
            case 5:
                // Writes queued frames until stopped, then flushes what is still queued.
                websocket.FrameWriter frameWriter = (websocket.FrameWriter) target;
                frameWriter.getClass();
                try {
                    // take blocks until a frame is queued. After stopped is set or an interrupt is
                    // seen, the second loop writes the frames still queued. An interrupt during
                    // take exits through the InterruptedException catch, which does nothing.
                    while (!frameWriter.stopped && !Thread.interrupted()) {
                        ByteBuffer frame = (ByteBuffer) frameWriter.pendingFrames.take();
                        frameWriter.channel.write(frame);
                    }
                    while (frameWriter.pendingFrames.size() > 0) {
                        ByteBuffer frame = (ByteBuffer) frameWriter.pendingFrames.take();
                        frameWriter.channel.write(frame);
                    }
                } catch (IOException e) {
                    websocket.WebSocketError ioError = new websocket.WebSocketError("IO Exception", e);
                    websocket.WebSocketClient owner = frameWriter.client;
                    owner.eventHandler.onError(ioError);
                    if (owner.state == 3) {
                        owner.close();
                    }
                    owner.closeSocket();
                } catch (InterruptedException e) {
                }
                return;
            case 6:
                drawables.SwitchingDrawable drawable = (drawables.SwitchingDrawable) target;
                // animate(true) runs before invalidateSelf, so the redraw it requests sees the
                // updated state.
                drawable.animate(true);
                drawable.invalidateSelf();
                return;

            case 7:
                ((PopupListView) target).hoverRunnable = null;
                ((PopupListView) target).drawableStateChanged();
                return;
            case 8:
                // A null action menu view or a null presenter turns this into a no-op.
                ActionMenuView actionMenuView = ((Toolbar) target).a;
                if (actionMenuView != null) {
                    popup.OverflowPresenter presenter = actionMenuView.E;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            case 9:
                recycler.ScrollbarController scrollbar = (recycler.ScrollbarController) target;
                // Only states 1 and 2 proceed. State 1 first cancels the running animation, and
                // state 2 starts the new one directly. The animator then goes from its current
                // animated value to 0 over 500 ms, with animationState set to 3.
                int animState = scrollbar.animationState;
                ValueAnimator valueAnimator = scrollbar.animator;
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scrollbar.animationState = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 10:
                // Runs only when the recycler has an item animator and at least one of its
                // removal, move, change or addition lists is non-empty.
                RecyclerView recyclerView = (RecyclerView) target;
                recycler.ItemAnimatorBase itemAnimator = recyclerView.P_3;
                if (itemAnimator != null) {
                    recycler.PendingItemAnimator animator = (recycler.PendingItemAnimator) itemAnimator;
                    ArrayList removals = animator.pendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = animator.pendingMoves;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = animator.pendingChanges;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = animator.pendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator removalIterator = removals.iterator();
                        if (removalIterator.hasNext()) {
                            removalIterator.next().getClass();
                            throw new ClassCastException();
                        }
                        // The removals list is cleared before the other batches are handled.
                        removals.clear();
                        // Each non-empty batch is copied into a new list, appended to movesList,
                        // changesList or additionsList, and the pending list is cleared. The copy
                        // is removed from the outer list again once it is emptied.
                        if (!movesEmpty) {
                            ArrayList moveList = new ArrayList();
                            moveList.addAll(moves);
                            animator.movesList.add(moveList);
                            moves.clear();
                            if (!removalsEmpty) {
                                TypeChecks.require(moveList.get(0));
                                throw null;
                            }
                            Iterator moveIterator = moveList.iterator();
                            if (moveIterator.hasNext()) {
                                TypeChecks.require(moveIterator.next());
                                throw null;
                            }
                            moveList.clear();
                            animator.movesList.remove(moveList);
                        }
                        if (!changesEmpty) {
                            ArrayList changeList = new ArrayList();
                            changeList.addAll(changes);
                            animator.changesList.add(changeList);
                            changes.clear();
                            if (!removalsEmpty) {
                                TypeChecks.require(changeList.get(0));
                                throw null;
                            }
                            Iterator changeIterator = changeList.iterator();
                            if (changeIterator.hasNext()) {
                                TypeChecks.require(changeIterator.next());
                                throw null;
                            }
                            changeList.clear();
                            animator.changesList.remove(changeList);
                        }
                        if (!additionsEmpty) {
                            ArrayList additionList = new ArrayList();
                            additionList.addAll(additions);
                            animator.additionsList.add(additionList);
                            additions.clear();
                            // Additions take this branch only when no removals, moves or changes
                            // were pending in the same run.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                Iterator additionIterator = additionList.iterator();
                                if (additionIterator.hasNext()) {
                                    additionIterator.next().getClass();
                                    throw new ClassCastException();
                                }
                                additionList.clear();
                                animator.additionsList.remove(additionList);
                            } else {
                                Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L);
                                additionList.get(0).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    return;
                }
                return;
            case 11:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) target;
                staggeredGridLayoutManager.J();
                return;
            case 12:
                refreshInvalidation();
                return;
            case 13:
                ((ServiceLink) target).service.processQueue();
                return;
            case 14:
                ServiceClient serviceClient = ((ClientConnection) target).client;
                MeasurementRuntime clientRuntime = (MeasurementRuntime) serviceClient.runtime;
                // The component named is AppMeasurementService in the client runtime's context,
                // and it is reported to the client as disconnected.
                ComponentName componentName = new ComponentName(clientRuntime.context, "com.google.android.gms.measurement.AppMeasurementService");
                ServiceClient.onComponentDisconnected(serviceClient, componentName);
                return;
            case 15:
                ClientConnection clientConnection = (ClientConnection) ((binding.BindingTask) target).connection;
                ServiceClient boundClient = clientConnection.client;
                WorkerScheduler workerScheduler = ((MeasurementRuntime) boundClient.runtime).scheduler;
                // The scheduler is checked for initialization before a kind-2 ClientTask for the
                // bound client is posted to it.
                MeasurementRuntime.ensureInitialized(workerScheduler);
                workerScheduler.post(new ClientTask(boundClient, 2));
                return;
            case 16:
                BackgroundEvent backgroundEvent = (BackgroundEvent) target;
                LifecycleTracker lifecycleTracker = (LifecycleTracker) backgroundEvent.source.tracker;
                // Every step here must run on the worker thread; the tracker checks this again
                // before inBackground is set.
                lifecycleTracker.checkOnWorkerThread();
                MeasurementRuntime runtime = (MeasurementRuntime) lifecycleTracker.runtime;
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.ensureInitialized(logger);
                logger.info.log("Application going to the background");
                MeasurementPrefs prefs = runtime.prefs;
                MeasurementRuntime.ensureNotNull(prefs);
                // Both the persisted backgrounded preference and the tracker's in-memory
                // inBackground flag become true.
                prefs.backgrounded.set(true);
                lifecycleTracker.checkOnWorkerThread();
                lifecycleTracker.inBackground = true;
                measurement.MeasurementConfig config = runtime.config;
                // When sessions are not delegated, the session tracker is updated with the event's
                // elapsed time and both flags false, and its timeout is cancelled.
                if (!config.isSessionDelegated()) {
                    long elapsedTime = backgroundEvent.elapsedTime;
                    SessionTracker sessionTracker = lifecycleTracker.sessionTracker;
                    sessionTracker.update(elapsedTime, false, false);
                    sessionTracker.timeout.cancel();
                }
                MeasurementLogger backgroundLogger = runtime.logger;
                MeasurementRuntime.ensureInitialized(backgroundLogger);
                backgroundLogger.debug.logWithValue(backgroundEvent.timestampMillis, "Application backgrounded at: timestamp_millis");
                AppStateComponent appState = runtime.appState;
                MeasurementRuntime.ensureComponent(appState);
                appState.checkOnWorkerThread();
                appState.checkInitialized();
                MeasurementRuntime appRuntime = (MeasurementRuntime) appState.runtime;
                ServiceClient remoteClient = appRuntime.client();
                remoteClient.checkOnWorkerThread();
                remoteClient.checkInitialized();
                // Remote services older than this version don't get the metadata call.
                boolean remoteOutdated = false;
                // Only a remote connection is version-checked, so a local client always gets the
                // metadata call. Example: remote version 242500 skips it, while 242600 or above
                // sends it.
                if (remoteClient.isConnectedRemotely()) {
                    MeasurementUtils remoteUtils = ((MeasurementRuntime) remoteClient.runtime).utils;
                    MeasurementRuntime.ensureNotNull(remoteUtils);
                    remoteOutdated = remoteUtils.getRemoteVersion() < 242600;
                }
                if (!remoteOutdated) {
                    ServiceClient metadataClient = appRuntime.client();
                    metadataClient.checkOnWorkerThread();
                    metadataClient.checkInitialized();
                    AppMetadata metadata = metadataClient.buildMetadata(true);
                    // The metadata built with true is sent as a kind-2 MetadataTask through
                    // runOrQueue.
                    metadataClient.runOrQueue(new MetadataTask(metadataClient, metadata, 2));
                }
                // Batch upload scheduling happens only when the SGTM_BATCH_UPLOAD flag is enabled.
                if (config.isEnabled(null, ConfigFlags.SGTM_BATCH_UPLOAD)) {
                    MeasurementUtils utils = runtime.utils;
                    MeasurementRuntime.ensureNotNull(utils);
                    Context context = runtime.context;
                    // The latency is a fixed 1000 ms when isPreferredPackage accepts the app's
                    // package for config.targetPackage. Otherwise it is the
                    // SGTM_UPLOAD_MIN_LATENCY value configured for that package.
                    long latency = utils.isPreferredPackage(context.getPackageName(), config.targetPackage) ? 1000L : config.getLong(context.getPackageName(), ConfigFlags.SGTM_UPLOAD_MIN_LATENCY);
                    MeasurementRuntime.ensureInitialized(backgroundLogger);
                    backgroundLogger.verbose.logWithValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    MeasurementRuntime.ensureUploader(runtime.batchUploader);
                    runtime.batchUploader.schedule(latency);
                }
                return;
            case 17:
                MeasurementService service = (MeasurementService) target;
                // Components are built on the worker thread in a fixed order: state, store, config
                // source, prefs, audit, session, upload and service link. Each one is initialized
                // before it is assigned to the service.
                service.worker().checkOnWorkerThread();
                ServiceState serviceState = new ServiceState(service);
                service.serviceState = serviceState;
                measurement.MeasurementStore store = new measurement.MeasurementStore(service);
                store.initialize();
                service.store = store;
                measurement.MeasurementConfig serviceConfig = service.config();
                ConfigSource configSource = service.configSource;
                com.google.android.gms.common.internal.H_2.h(configSource);
                serviceConfig.configSource = configSource;
                ServicePrefs servicePrefs = new ServicePrefs(service);
                servicePrefs.initialize();
                service.prefs = servicePrefs;
                measurement.AuditComponent auditComponent = new measurement.AuditComponent(service);
                auditComponent.initialize();
                service.auditComponent = auditComponent;
                SessionComponent sessionComponent = new SessionComponent(service, 1);
                sessionComponent.initialize();
                service.sessionComponent = sessionComponent;
                UploadComponent uploadComponent = new UploadComponent(service);
                uploadComponent.initialize();
                service.uploadComponent = uploadComponent;
                service.serviceLink = new ServiceLink(service);
                // A mismatch between initializedCount and expectedCount is only logged as an
                // error; startup goes on and initialized is set to true either way.
                if (service.initializedCount != service.expectedCount) {
                    MeasurementLogger serviceLogger = service.logger();
                    serviceLogger.error.logWithValues(service.initializedCount, "Not all upload components initialized", service.expectedCount);
                }
                service.initialized.set(true);
                MeasurementLogger initLogger = service.logger();
                initLogger.verbose.log("UploadController is now fully initialized");
                service.worker().checkOnWorkerThread();
                measurement.MeasurementStore cleanupStore = service.store;
                MeasurementService.checkComponent(cleanupStore);
                cleanupStore.prepare();
                measurement.MeasurementStore triggerStore = service.store;
                MeasurementService.checkComponent(triggerStore);
                triggerStore.checkOnWorkerThread();
                triggerStore.checkInitialized();
                // Stale trigger URIs are deleted only when the store has a database and
                // TRIGGER_URI_MAX_AGE is non-zero. Because the SQL uses abs, a row is stale when
                // its timestamp differs from now by more than that age in either direction.
                // Example: with age 1000 and now 5000, rows at 3999 and 6001 are deleted, and 4000
                // is kept.
                if (triggerStore.hasDatabase() && ((Long) ConfigFlags.TRIGGER_URI_MAX_AGE.get(null)).longValue() != 0) {
                    SQLiteDatabase triggerDatabase = triggerStore.getDatabase();
                    MeasurementRuntime storeRuntime = (MeasurementRuntime) triggerStore.runtime;
                    storeRuntime.clock.getClass();
                    int deleted = triggerDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(ConfigFlags.TRIGGER_URI_MAX_AGE.get(null))});
                    if (deleted > 0) {
                        MeasurementLogger storeLogger = storeRuntime.logger;
                        MeasurementRuntime.ensureInitialized(storeLogger);
                        storeLogger.verbose.logWithValue(deleted, "Deleted stale trigger uris. rowsDeleted");
                    }
                }
                // The start time is written only when it still reads 0, so it keeps the current
                // wall-clock time of the first start.
                if (service.prefs.startTime.get() == 0) {
                    LongPreference startTime = service.prefs.startTime;
                    ((clock.DefaultClock) service.clock()).getClass();
                    startTime.set(System.currentTimeMillis());
                }
                // processQueue runs last, after every component and the store cleanup are in
                // place.
                service.processQueue();
                return;
            case 18:
                MeasurementRuntime triggerRuntime = (MeasurementRuntime) target;
                MeasurementUtils triggerUtils = triggerRuntime.utils;
                MeasurementRuntime.ensureNotNull(triggerUtils);
                triggerUtils.checkOnWorkerThread();
                // Only eligibility 1 proceeds. Any existing trigger task is cancelled, and a
                // kind-3 ComponentTask runs on a new thread. Any other value only logs a warning.
                if (triggerUtils.getTriggerEligibility() == 1) {
                    AppStateComponent triggerState = triggerRuntime.appState;
                    MeasurementRuntime.ensureComponent(triggerState);
                    triggerState.checkOnWorkerThread();
                    measurement.TriggerTask triggerTask = triggerState.triggerTask;
                    if (triggerTask != null) {
                        triggerTask.cancel();
                    }
                    MeasurementRuntime.ensureComponent(triggerState);
                    ComponentTask componentTask = new ComponentTask(triggerState, 3);
                    new Thread(componentTask).start();
                    return;
                }
                MeasurementLogger triggerLogger = triggerRuntime.logger;
                MeasurementRuntime.ensureInitialized(triggerLogger);
                triggerLogger.warning.log("registerTrigger called but app not eligible");
                return;
            case 19:
                MeasurementRuntime scheduledRuntime = (MeasurementRuntime) ((UploadScheduler) target).runtime;
                MeasurementRuntime.ensureUploader(scheduledRuntime.batchUploader);
                // The delay passed to schedule is the current value of the BATCH_UPLOAD_DELAY
                // flag.
                ConfigFlag delayFlag = ConfigFlags.BATCH_UPLOAD_DELAY;
                scheduledRuntime.batchUploader.schedule(((Long) delayFlag.get(null)).longValue());
                return;
            // target here is the ActionRunnable that drainMessages posts, and the service is
            // reached through that runnable's ServiceBridge target.
            case 20:
                ((io.flutter.plugins.firebase.messaging.a_2) ((bridge.ServiceBridge) ((ActionRunnable) target).target).service).d();
                return;
            case 21:
                drainMessages();
                return;
            case 22:
                releaseWakeLock();
                return;
            case 23:
                // Cases 23 to 25 and the default skip the call when their listener is null. A
                // RemoteException from the call is only logged, so it never reaches the caller of
                // run.
                AdLoaderShim loaderShim = (AdLoaderShim) target;
                AdEventListener adListener = loaderShim.loader.listener;
                if (adListener != null) {
                    try {
                        adListener.zze(1);
                        return;
                    } catch (RemoteException e) {
                        adlog.AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 24:
                adloading.AdManagerShim managerShim = (adloading.AdManagerShim) target;
                AdEventListener managerListener = managerShim.listener;
                if (managerListener != null) {
                    try {
                        managerListener.zze(1);
                        return;
                    } catch (RemoteException e) {
                        adlog.AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 25:
                InitializationShim initShim = (InitializationShim) target;
                zzblu initCallback = initShim.callback;
                if (initCallback != null) {
                    try {
                        initCallback.zzb(Collections.emptyList());
                        return;
                    } catch (RemoteException e) {
                        adlog.AdLogger.warn("Could not notify onComplete event.", e);
                        return;
                    }
                }
                return;
            default:
                // Any kind without its own case lands here, so target must then be a zzbww or
                // null.
                zzbww adCallback = (zzbww) target;
                if (adCallback != null) {
                    try {
                        adCallback.zze(1);
                        return;
                    } catch (RemoteException e) {
                        adlog.AdLogger.error("#007 Could not call remote method.", e);
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Builds a kind-13 runnable, whose run calls processQueue on the link's service.
     */
    public ActionRunnable(ServiceLink serviceLink, boolean ignored) {
        this.kind = 13;
        this.target = serviceLink;
    }

    /**
     * Builds a kind-17 runnable, whose run builds and initializes the given service's components.
     */
    public ActionRunnable(MeasurementService service, ServiceParams params) {
        this.kind = 17;
        this.target = service;
    }
}

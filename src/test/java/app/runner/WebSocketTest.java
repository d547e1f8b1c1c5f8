/*
 * Tests WebSocketClient against a loopback ServerSocket that plays the server by hand. Each
 * connecting test starts the client through ActionRunnable kind 4, reads its upgrade request,
 * writes a chosen response and then checks what reached the SocketEventHandler: the opened flag,
 * messages or errors. FrameWriter is also driven on its own by replacing its channel with an
 * in-memory or failing stream.
 */
package app.runner;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import connection.WebSocketConnection;
import eventing.SocketEventHandler;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import org.junit.*;
import websocket.*;

public class WebSocketTest {
    private ServerSocket server;
    private final WebSocketConnection conn = new WebSocketConnection(Runnable::run);
    private final SocketEventHandler events = new SocketEventHandler(conn);
    private WebSocketClient client;
    private Thread reader;
    private String request;

    @Before
    public void setUp() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        // The URI uses the bound port and path "/", which the handshake test expects in the
        // request line.
        client = new WebSocketClient(URI.create("ws://127.0.0.1:" + server.getLocalPort() + "/"), events);
    }

    @After
    public void tearDown() throws IOException {
        // Frees the port and ends the server socket after each test.
        server.close();
    }

    /**
     * Waits at most about five seconds (500 checks, 10 ms apart) for a condition set by another
     * thread, failing instead of hanging.
     */
    private static void poll(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; !c.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
        }
    }

    /**
     * Queues each string as raw UTF-8 bytes; the handshake test expects the server to read exactly
     * these bytes, with nothing added around them.
     */
    private static void frames(FrameWriter w, String... fs) {
        for (String f : fs) w.pendingFrames.offer(ByteBuffer.wrap(f.getBytes(UTF_8)));
    }

    // Starts kind 4 on its own thread and reads the upgrade request on the server side.
    private Socket accept() throws IOException {
        reader = new Thread(new ActionRunnable(client, 4));
        reader.start();
        Socket s = server.accept();
        s.setSoTimeout(5000);
        request = "";
        int c;
        while (!request.endsWith("\r\n\r\n") && (c = s.getInputStream().read()) >= 0) request += (char) c;
        return s;
    }

    /**
     * Plays a faulty server: one response, then close. The reader thread must end, drop its socket
     * and return the client to state 0.
     */
    private void answer(String response) throws Exception {
        try (Socket s = accept()) {
            s.getOutputStream().write(response.getBytes(UTF_8));
        }
        reader.join(5000);
        assertFalse(reader.isAlive());
        assertNull(client.socket);
        assertEquals(0, client.state);
    }

    @Test
    public void connectOpensReadsFramesAndClosesWhenTheServerCloses() throws Exception {
        try (Socket s = accept()) {
            assertTrue(request, request.startsWith("GET / HTTP/1.1\r\n") && request.contains("Upgrade: websocket\r\n"));
            // A 101 response with the Upgrade and Connection headers completes the handshake; poll
            // then waits for the connection to be marked opened.
            s.getOutputStream().write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n\r\n".getBytes(UTF_8));
            poll(() -> conn.opened);
            assertEquals(3, client.state);
            frames(client.writer, "w");
            assertEquals('w', s.getInputStream().read());
            // 0x81 is a final text frame under RFC 6455, and 2 is its unmasked payload length, so
            // "hi" is one whole message. Closing the socket right after is the server close this
            // test covers.
            s.getOutputStream().write(new byte[] {(byte) 0x81, 2, 'h', 'i'});
        }
        reader.join(5000);
        client.writer.thread.join(5000);
        // Both the reader and the writer threads must stop after the server closes, and a normal
        // close must report no error.
        assertFalse(reader.isAlive() || client.writer.thread.isAlive());
        assertEquals("hi", new String(events.messages.get(0), UTF_8));
        assertNull(client.socket);
        assertTrue(events.errors.isEmpty());
    }

    @Test
    public void handshakeFaultsReachOnErrorAndCloseTheClient() throws Exception {
        // Three faults in turn: a status other than 101, a header line over a thousand characters,
        // and a response that ends before the blank line. Each must reset the client, and the
        // errors must arrive in that order.
        answer("HTTP/1.1 404 Not Found\r\n\r\n");
        answer("HTTP/1.1 101 OK\r\nX: " + "a".repeat(1000) + "\r\n\r\n");
        answer("HTTP/1.1 101 OK\r\nUpgrade: websocket\r\n");
        assertEquals(3, events.errors.size());
        assertTrue(events.errors.get(0).getMessage().startsWith("Invalid status line"));
        assertTrue(events.errors.get(1).getMessage().startsWith("Unexpected long line"));
        assertTrue(events.errors.get(2).getMessage().startsWith("Connection closed before handshake"));
    }

    @Test
    public void closeWhileOpeningClosesTheNewSocketAndReadsNothing() throws Exception {
        // With state preset to 5, the client must close the socket it just opened before sending
        // anything (the server reads end of stream at once) and report no error.
        client.state = 5;
        reader = new Thread(new ActionRunnable(client, 4));
        reader.start();
        try (Socket s = server.accept()) {
            s.setSoTimeout(5000);
            assertEquals(-1, s.getInputStream().read());
        }
        reader.join(5000);
        assertNull(client.socket);
        assertTrue(events.errors.isEmpty());
    }

    @Test
    public void writerWritesFramesInOrderAndThoseLeftAfterAStop() throws Exception {
        // writing signals that the writer has entered its first write, and go holds it there so
        // more frames can be queued and stopped set mid-write.
        CountDownLatch writing = new CountDownLatch(1), go = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                writing.countDown();
                try {
                    go.await(5, SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                super.write(b, off, len);
            }
        };
        FrameWriter w = client.writer;
        // The writer is driven directly through its own channel and thread, with no connection
        // behind it.
        w.channel = Channels.newChannel(out);
        w.thread.start();
        frames(w, "a");
        assertTrue(writing.await(5, SECONDS));
        frames(w, "b", "c");
        // stopped is set while "a" is still being written. The expected "abc" shows that frames
        // already queued are still written in order after the stop.
        w.stopped = true;
        go.countDown();
        w.thread.join(5000);
        assertEquals("abc", out.toString());
    }

    @Test
    public void writeErrorReachesOnErrorAndClosesTheOpenClient() throws Exception {
        FrameWriter w = client.writer;
        // OutputStream's default bulk write goes through write(int), so every write on this
        // channel fails with "down".
        w.channel = Channels.newChannel(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("down");
            }
        });
        // Fakes an open client, an unconnected socket with state 3, so the error path has a socket
        // to close.
        Socket s = client.socket = new Socket();
        client.state = 3;
        frames(w, "a");
        // Kind 5 runs on this thread. It must report the failure with "down" as the cause, set
        // stopped, close the socket and clear client.socket.
        new ActionRunnable(w, 5).run();
        assertEquals("down", events.errors.get(0).getCause().getMessage());
        assertTrue(w.stopped && s.isClosed());
        assertNull(client.socket);
    }
}

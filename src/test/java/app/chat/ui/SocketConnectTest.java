/*
 * Tests connecting through TlsSetupTask against a loopback ServerSocket, and the UI's reaction to
 * a failed connect. Each test writes static AppHelper fields, which tearDown clears so no state
 * carries over. In the first test, acceptHandshake plays the server: it completes the websocket
 * upgrade and decodes the client's first frame. The second test points the connection at a port
 * with no listener, waits for the error path to empty the pending requests, then runs the main
 * looper before checking the UI.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.os.Looper;
import com.telnemex.mychat.MainActivity;
import com.telnemex.mychat.R;
import com.telnemex.mychat.SearchingActivity;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import socket.ServerConnection;

/** Job: TLS set-up and connect (TlsSetupTask), and the connection-lost UI (AppHelper.onConnectionLost). */
@RunWith(RobolectricTestRunner.class)
public class SocketConnectTest {
    @After
    public void tearDown() {
        // Dropping the retry policy first keeps the old connection from reconnecting after the
        // test ends.
        if (AppHelper.socketManager != null) {
            AppHelper.socketManager.retryPolicy = null;
        }
        AppHelper.socketManager = null;
        AppHelper.remoteConfig = null;
        AppHelper.mainActivity = null;
        AppHelper.searchingActivity = null;
        AppHelper.pendingRequest = null;
        AppHelper.isRefreshing = false;
    }

    /** Answers the websocket upgrade on a loopback socket and returns the client's first text frame. */
    private static String acceptHandshake(ServerSocket server) throws Exception {
        // The socket is closed once the first frame has been read.
        try (Socket s = server.accept()) {
            // A 5 second read timeout makes a silent client fail the test instead of hanging it.
            s.setSoTimeout(5000);
            // ISO-8859-1 maps each byte to one char, which suits the ASCII request headers.
            BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String key = null;
            // Header lines are read until the blank line that ends the request.
            for (String line; !(line = r.readLine()).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    // 18 is the length of "sec-websocket-key:", so what remains after trimming is
                    // the key.
                    key = line.substring(18).trim();
                }
            }
            // The accept value is the Base64 SHA-1 digest of the key joined to the fixed websocket
            // GUID, which the client checks before treating the upgrade as complete.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            DataInputStream in = new DataInputStream(s.getInputStream());
            // Skips the first frame byte, which holds the FIN bit and the opcode.
            in.readUnsignedByte();
            byte[] mask = new byte[4];
            // The low 7 bits of the second byte give the payload length, so only payloads under
            // 126 bytes are read this way. The high bit flags the mask that client frames carry.
            byte[] data = new byte[in.readUnsignedByte() & 0x7f];
            in.readFully(mask);
            in.readFully(data);
            // Each payload byte is XORed with the mask byte at i mod 4 to unmask it.
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void tlsSetupSetsRetryIntervalAndSslContextThenConnects() throws Exception {
        // Port 0 lets the system pick a free port, and the server listens on loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The interval is given in seconds and is expected back as 3000 ms.
            AppHelper.remoteConfig = new JSONObject().put("connection_retry_interval", 3);
            AppHelper.socketManager = new ServerConnection("ws://127.0.0.1:" + server.getLocalPort() + "/socketcluster/");
            new TlsSetupTask(Robolectric.buildActivity(MainActivity.class).get()).run();
            assertEquals(3000, AppHelper.socketManager.retryPolicy.intervalMs);
            AppHelper.socketManager.retryPolicy = null; // no reconnect once the peer closes
            // The SSL context uses TLS even though the URL is plain ws.
            assertEquals("TLS", AppHelper.socketManager.client.getSSLContext().getProtocol());
            // The first text frame the client sends carries "#handshake".
            assertTrue(acceptHandshake(server).contains("#handshake"));
        }
    }

    @Test
    public void connectErrorShowsConnectingCancelsSearchAndLeavesTheChatChannel() throws Exception {
        int closedPort;
        // Binding and then closing a socket yields a port that was free a moment ago and now has
        // no listener, so the connect fails.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SearchingActivity searching = Robolectric.buildActivity(SearchingActivity.class).get();
        AppHelper.mainActivity = main;
        AppHelper.searchingActivity = searching;
        // Set to true so the error path can be seen clearing it.
        AppHelper.isRefreshing = true;
        // Stored language choice (Base64 text), which the toast's localized string reads.
        AppHelper.prefs.edit().putString(decode(-14853577717736L), "aaaa").commit();
        AppHelper.remoteConfig = new JSONObject().put("connection_retry_interval", 0);
        ServerConnection connection = new ServerConnection("ws://127.0.0.1:" + closedPort + "/socketcluster/");
        AppHelper.socketManager = connection;
        connection.connectErrorListener = new MainActivityConnectErrorListener(main);
        // subscribe adds a pending request, which the error path is expected to remove.
        AppHelper.pendingRequest = connection.subscribe(decode(-51906260580328L) + 7);

        new TlsSetupTask(main).run();
        // Polls for up to 250 × 20 ms = 5 seconds while the connect error empties the pending
        // requests.
        for (int i = 0; i < 250 && !connection.pendingRequests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertNull(connection.retryPolicy);
        assertTrue(connection.pendingRequests.isEmpty());
        // Runs the work posted to the main looper (finishing, starting MainActivity, showing the
        // toast) before any of it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppHelper.isRefreshing);
        assertTrue(searching.finished);
        assertTrue(searching.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(searching).getNextStartedActivity().getComponent().getClassName());
        assertEquals(searching.getString(R.string.toast_internet_error), ShadowToast.getTextOfLatestToast());
    }
}

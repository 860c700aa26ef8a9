/*
 * An end-to-end test of the app's socket client. The test opens a plain ServerSocket on the
 * loopback address, answers the websocket upgrade itself and then acts as the server. A daemon
 * reader thread unmasks the frames the app sends and queues them in frames; frame() takes them out
 * by event name, and send() writes unmasked text frames back. The app posts its work to the
 * Robolectric main looper, so await and frame both keep idling that looper while they wait.
 * startMain must run before accept, because the app connects only after its delayed connect step
 * runs; tearDown closes both sockets and resets the AppHelper statics the tests change.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import app.chat.ui.AppHelper;
import app.chat.ui.AvatarLoaderRunnable;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The socket's inbound path, end to end: MainActivity connects (socket.ServerConnection) to a websocket peer on
 * 127.0.0.1 started here, and the peer talks to it. Stored values the screen needs are opaque Base64 (see
 * MainScreenTest); onCreate stops at the rate prompt (MainActivity:492) and the screen is taken on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketInboundTest {
    ServerSocket server;
    Socket peer;
    /**
     * The reader thread fills this queue and frame() drains it, so it needs to be a thread-safe
     * blocking queue.
     */
    final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws IOException {
        // Closing the peer ends the reader thread's blocking read.
        if (peer != null) peer.close();
        if (server != null) server.close();
        // The polling timer is cancelled so it cannot fire during a later test.
        if (AppHelper.onlineCountTimer != null) AppHelper.onlineCountTimer.cancel();
        AppHelper.onlineCountTimer = null;
        AppHelper.socketManager = null;
        AppHelper.remoteConfig = null;
        AppHelper.mainActivity = null;
        AppHelper.searchingActivity = null;
        AppHelper.cachedJson = null;
        AppHelper.onlineCount = 0;
        AppHelper.isRefreshing = false;
        AppHelper.selectedTab = 2;
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 rounds of idling the main looper and sleeping 10 ms, about
        // five seconds. After it, the condition is asserted once more, so a timeout fails with the
        // given label.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    /** The next frame the app sent whose event is the given one. */
    JSONObject frame(String event) throws Exception {
        // Frames are taken in arrival order. A frame with a different event, or one that is not a
        // JSON object, is dropped, so asking for a later event throws away earlier ones and
        // callers must ask in the order the app sends.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short poll leaves time to idle the looper, which may be the step that produces
            // the next frame.
            String f = frames.poll(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (f != null && f.startsWith("{") && new JSONObject(f).optString("event").equals(event)) {
                return new JSONObject(f);
            }
        }
        throw new AssertionError("no " + event + " frame");
    }

    void send(String text) throws IOException {
        byte[] d = text.getBytes("UTF-8");
        OutputStream out = peer.getOutputStream();
        // 0x81 sets FIN with opcode 1, one complete text frame, and no mask bit, because frames
        // from the server go out unmasked.
        out.write(0x81);
        if (d.length < 126) {
            out.write(d.length);
        } else {
            // Lengths from 126 to 65535 use the 16-bit form, so 300 bytes is written as 126, 1,
            // 44. Longer payloads are not handled.
            out.write(126);
            out.write(d.length >> 8);
            out.write(d.length & 0xff);
        }
        out.write(d);
        out.flush();
    }

    static String readFrame(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        int b0 = in.read();
        if (b0 < 0) return null;
        // Frames from the client are masked, so the top bit of the length byte is dropped and a
        // four-byte mask follows the length.
        int len = in.read() & 0x7f;
        // The 16-bit extended length is read big-endian; the 64-bit form, marked by 127, is not
        // handled.
        if (len == 126) len = (in.read() << 8) | in.read();
        byte[] mask = new byte[4];
        data.readFully(mask);
        byte[] bytes = new byte[len];
        data.readFully(bytes);
        // Unmasking XORs each payload byte with mask byte i mod 4.
        for (int i = 0; i < len; i++) bytes[i] ^= mask[i % 4];
        // Opcode 8 marks a close frame; returning null ends the reader loop, just as the end of
        // the stream does.
        return (b0 & 0x0f) == 8 ? null : new String(bytes, "UTF-8");
    }

    /** Accepts the app's connection, answers the upgrade, returns the request's header lines. */
    List<String> accept() throws Exception {
        // With a five-second timeout, accept fails instead of hanging if the app never connects.
        server.setSoTimeout(5000);
        peer = server.accept();
        // ISO-8859-1 maps each header byte to exactly one char.
        BufferedReader r = new BufferedReader(new InputStreamReader(peer.getInputStream(), "ISO-8859-1"));
        List<String> headers = new ArrayList<>();
        String key = null;
        // Header lines are read up to the blank line and stored in lower case, which is why the
        // tests compare lower-case text; 18 is the length of "sec-websocket-key:".
        for (String line = r.readLine(); !line.isEmpty(); line = r.readLine()) {
            headers.add(line.toLowerCase());
            if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
        }
        // The accept value is the Base64 of the SHA-1 of the client key joined with the fixed
        // websocket GUID, as the upgrade response requires.
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes()));
        peer.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes());
        InputStream in = peer.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                for (String f = readFrame(in); f != null; f = readFrame(in)) frames.add(f);
            } catch (IOException closed) {
                // the test closed the peer
            }
        });
        // As a daemon, the thread does not keep the JVM alive if a test leaves the peer open.
        reader.setDaemon(true);
        reader.start();
        return headers;
    }

    MainActivity startMain() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b")};
        // Port 0 picks any free port, with a backlog of 5 and bound only to loopback; that port
        // goes into the socket addresses below.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        JSONArray address = new JSONArray().put("ws://127.0.0.1:" + server.getLocalPort() + "/socketcluster/");
        // user_id and the two token values come back as request headers. The last decoded array
        // starts with one stale entry, which the sync later removes.
        AppHelper.remoteConfig = new JSONObject().put("coin", "3").put("alert_interval", 0)
                .put("user_id", 77).put("android_id", "a1").put("user_hash", "h1").put("connection_retry_interval", 0)
                .put(decode(-11280164927464L), address).put(decode(-11245805189096L), address)
                .put(decode(-7925795469288L), 1).put(decode(-7814126319592L), 10)
                .put(decode(-2621510858728L), new JSONArray())
                .put(decode(-16000333985768L), new JSONArray().put(new JSONObject().put("stale", 1)));
        // Cleared so that no socket from an earlier test is in place.
        AppHelper.socketManager = null;
        AppHelper.selectedTab = 2;
        AppHelper.prefs.edit().putString("mobile", "AAAA").putString("session", "AAAA")
                .putString(decode(-14853577717736L), "AAAA").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            // create is expected to throw after the tabs are set up; the test then drives the rest
            // of the lifecycle itself.
            controller.create();
        } catch (RuntimeException stoppedAtRatePrompt) {
            // MainActivity:492, a hidden-string stop after the tabs are set up
        }
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        // the connect runs 50 ms after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return main;
    }

    @Test
    public void connectsSubscribesAndDispatchesInbound() throws Exception {
        MainActivity main = startMain();
        assertTrue(main.plusFragment != null);
        List<String> headers = accept();
        // Compared in lower case, the way accept() stored the header lines.
        assertTrue(headers.contains("user_id: 77"));
        assertTrue(headers.contains("auth_token1: a1"));
        assertTrue(headers.contains("auth_token2: h1"));
        // The handshake frame has to be taken before the subscribe, because frame() drops what it
        // passes over; the subscription channel is the configured user id.
        frame("#handshake");
        assertEquals("77", frame("#subscribe").getJSONObject("data").getString("channel"));
        // isRefreshing turning true marks the connected state.
        await("connected state", () -> AppHelper.isRefreshing);

        // online-count polling: a request with an ack; the reply's count goes to onlineCount and the new-chat tab
        JSONObject ask = frame(decode(-7998809913320L));
        // The reply's rid equals the request's cid, which is how the ack is matched to its
        // request.
        send(new JSONObject().put("rid", ask.getInt("cid"))
                .put("data", new JSONObject().put(decode(-8054644488168L), 42)).toString());
        // The tab text is checked for 42 with a space on each side, so 142 or 420 would not match.
        await("online count", () -> main.plusFragment.onlineUsersText.getText().toString().contains(" 42 "));
        assertEquals(42, AppHelper.onlineCount);

        // a new-message push on the user's channel: the unread list is replaced, then the sync runs
        JSONObject push = new JSONObject().put("new_message", 1).put("status_queue", new JSONArray())
                .put("unread_messages", new JSONArray().put(new JSONObject().put("m", 5)));
        // A publish on channel "77", the user's own channel, carrying the push object.
        send(new JSONObject().put("event", "#publish")
                .put("data", new JSONObject().put("channel", "77").put("data", push)).toString());
        await("unread list", () -> AppHelper.remoteConfig.optJSONArray("unread_messages") != null);
        assertEquals(5, AppHelper.remoteConfig.getJSONArray("unread_messages").getJSONObject(0).getInt("m"));
        // the sync is posted from the socket thread and runs after a delay of the main looper's clock
        await("sync run", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The stale entry set in startMain is gone once the sync has run.
            return AppHelper.remoteConfig.optJSONArray(decode(-16000333985768L)).length() == 0;
        });

        // a match push as the "77" event while searching: the chat opens and the search closes
        SearchingActivity searching = Robolectric.buildActivity(SearchingActivity.class).get();
        AppHelper.searchingActivity = searching;
        send(new JSONObject().put("event", "77")
                .put("data", new JSONObject().put("unread_count", 0).put("channel_id", "c9")).toString());
        await("chat opened", () -> searching.isFinishing());
        Intent chat = shadowOf(searching).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("searching", chat.getStringExtra("previous_activity"));
        assertTrue(searching.finished);
        // The match's channel id is copied into cachedJson.
        assertEquals("c9", AppHelper.cachedJson.getString("channel_id"));

        // the delivery note sent for a received row
        JSONObject row = new JSONObject().put(decode(-15884369868776L), "s1").put(decode(-15802765490152L), "c9")
                .put(decode(-15721161111528L), 8).put(decode(-15626671831016L), 1);
        AppHelper.sendUserInfo(row);
        // The sent data uses decoded keys that differ from the row's, carrying each value across:
        // s1, c9, 8 and 1.
        JSONObject ack = frame(decode(-15579427190760L)).getJSONObject("data");
        assertEquals("s1", ack.getString(decode(-15931614509032L)));
        assertEquals("c9", ack.getString(decode(-15837125228520L)));
        assertEquals(8, ack.getInt(decode(-15768405751784L)));
        assertEquals(1, ack.getInt(decode(-15673916471272L)));

        // the peer goes away: connecting state, polling stopped
        peer.close();
        await("connecting state", () -> !AppHelper.isRefreshing);
        // The polling timer is cancelled and set to null when the connection drops.
        assertNull(AppHelper.onlineCountTimer);
        assertFalse(AppHelper.socketManager.isConnected());
    }

    @Test
    public void newMessageNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHelper.prefs.edit().putString(decode(-14853577717736L), "AAAA").commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JSONObject user = new JSONObject().put(decode(-43088692721640L), decode(-43002793375720L))
                .put(decode(-43732937816040L), "Sara");
        JSONObject row = new JSONObject().put(decode(-43273376315368L), "hello").put(decode(-289343617000L), "u5");
        // run is called on the test thread, but await still waits because the notification may be
        // posted later through the looper.
        new AvatarLoaderRunnable(user, app, row).run();
        await("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        // The notification id is the hashCode of the sender id, so each sender gets its own
        // notification.
        Notification n = shadowOf(manager).getNotification("u5".hashCode());
        assertEquals("Sara", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(n.getLargeIcon() != null);
        // a picture message is shown by its label; a user object without the picture fields gets the default picture
        row.put(decode(-43273376315368L), decode(-43483829712872L) + "x" + decode(-43363570628584L)).put(decode(-289343617000L), "u6");
        new AvatarLoaderRunnable(new JSONObject().put(decode(-43732937816040L), "Ali"), app, row).run();
        await("second notification", () -> shadowOf(manager).getAllNotifications().size() == 2);
        n = shadowOf(manager).getNotification("u6".hashCode());
        assertEquals("Ali", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A picture message shows the message_is_image string instead of its text.
        assertEquals(app.getString(R.string.message_is_image), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

/*
 * Drives ChatActivity and ChatActivity2 under Robolectric, with a fake socket from ScreenFixtures
 * installed as AppHelper.socketManager. setUp puts a config value 3, partner id 5 and room id "r1"
 * into AppHelper.remoteConfig and cachedJson, and the send test reads these back from the emitted
 * JSON. Each activity's onCreate runs until its known exception, and the tests then work on the
 * fields of the half-built screen.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.chat.ui.AppHelper;
import app.chat.ui.ChatBlockUserListener;
import app.social.MessageAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import model.ChatMessage;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Live chat (ChatActivity), its partner-online poller, and the scripted chat's block dialog. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    /**
     * Each test gets its own Socket. Tests read emitted data back with sent(event) and set the
     * answer to requests through reply.
     */
    ScreenFixtures.Socket socket = new ScreenFixtures.Socket();

    @Before
    public void setUp() throws Exception {
        ScreenFixtures.reset();
        AppHelper.socketManager = socket;
        // This value 3 comes back as one field of the sent message.
        AppHelper.remoteConfig = new JSONObject().put(decode(-48848243865576L), 3);
        // Partner id 5 is stored under two names, and the partner object under two cached keys.
        // The send test expects 5 in the message, and the poller test expects it in its request.
        JSONObject partner = new JSONObject().put(decode(-48719394846696L), 5).put(decode(-38690646210536L), 5);
        AppHelper.cachedJson = new JSONObject().put(decode(-48766639486952L), partner).put(decode(-38737890850792L), partner);
        // Room id "r1" is stored under seven cached keys; the send test expects it in the message.
        for (long id : new long[] {-51794591430632L, -50669309999080L, -52743779203048L, -52649289922536L,
                -52559095609320L, -48929848244200L, -51867605874664L}) {
            AppHelper.cachedJson.put(decode(id), "r1");
        }
        ScreenFixtures.storeRecords(decode(-51820361234408L) + "r1", decode(-52696534562792L), decode(-52602045282280L));
    }

    @After
    public void tearDown() {
        ScreenFixtures.reset();
    }

    /** onCreate runs until ChatInputFocusRunnable asks for the input service by a hidden name. */
    static ChatActivity openChat(Intent intent) {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent);
        try {
            controller.create();
        } catch (NullPointerException hiddenServiceName) {
            // ChatInputFocusRunnable:22; the views and their listeners are set up before it
        }
        // get() returns the activity even though create threw, with whatever onCreate set up
        // before the exception.
        return controller.get();
    }

    @Test
    public void sendEmitsTypedTextAndExitLeavesToMain() throws Exception {
        Intent intent = new Intent().putExtra(decode(-52511850969064L), decode(-50119554185192L));
        ChatActivity chat = openChat(intent);

        chat.messageInput.setText("hello");
        // Sending takes the typed text and emits it on the event read below, together with the
        // room, the config value and the partner id.
        chat.sendButton.performClick();

        JSONObject sent = socket.sent(decode(-48672150206440L));
        assertEquals("hello", sent.getString(decode(-48706509944808L)));
        assertEquals("r1", sent.getString(decode(-48977092884456L)));
        assertEquals(3, sent.getInt(decode(-48882603603944L)));
        assertEquals(5, sent.getInt(decode(-48813884127208L)));
        // After sending, the input holds this decoded value.
        assertEquals(decode(-48981387851752L), chat.messageInput.getText().toString());

        chat.profileName.performClick();
        // getNextStartedActivity takes the intents one at a time in order, so the profile start is
        // taken here and the main-screen start below.
        assertEquals(ProfileActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        chat.exitChat();
        // Exiting emits a second message on the same event. sent() now returns that newer one,
        // which carries this decoded text.
        assertEquals(decode(-50175388760040L), socket.sent(decode(-48672150206440L)).getString(decode(-48706509944808L)));
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void pollerAsksServerAndShowsPartnerOnline() throws Exception {
        ChatActivity chat = openChat(new Intent());
        AppHelper.remoteConfig.put(decode(-38600451897320L), 1).put(decode(-38484487780328L), 1);
        socket.reply = new JSONObject().put(decode(-38858149935080L), true).toString();

        // The poller runs once directly. idle() then runs its posted UI update before the checks,
        // and the activity's timer is cancelled so it stops firing.
        new OnlineStatusPoller(chat).run();
        shadowOf(Looper.getMainLooper()).idle();
        chat.onlineStatusTimer.cancel();

        // The online request carries partner id 5 from setUp.
        assertEquals(5, socket.sent(decode(-38677761308648L)).getInt(decode(-38798020392936L)));
        assertTrue(chat.isPartnerOnline);
        assertEquals(chat.getString(R.string.online), chat.typingStatus.getText().toString());
    }

    @Test
    public void messageStatesUpdateFromNewestBackToFirstSeen() throws Exception {
        ChatActivity chat = openChat(new Intent());
        ChatMessage seen = new ChatMessage(1, "t", 3, "a", true, 2);
        ChatMessage older = new ChatMessage(2, "t", 3, "b", true, 0);
        ChatMessage newer = new ChatMessage(3, "t", 3, "c", true, 0);
        // List order is older (id 2, status 0), then seen (id 1, status 2), then newer (id 3,
        // status 0).
        chat.messages = new ArrayList<>(Arrays.asList(older, seen, newer));
        ChatActivity.chatAdapter = new MessageAdapter(chat, chat.messages);
        JSONArray stored = new JSONArray();
        for (int id = 1; id <= 3; id++) {
            // The stored entries for ids 1 to 3 all carry state 1.
            stored.put(new JSONObject().put(decode(-50025064904680L), id).put(decode(-49977820264424L), 1));
        }
        AppHelper.cachedJson.put(decode(-50076604512232L), stored).put(decode(-50050834708456L), stored);

        chat.refreshMessageStates();

        // Walking back from the newest message, newer takes the stored state 1. The walk stops at
        // seen, already at 2, so older keeps 0 even though its stored state is also 1.
        assertEquals(1, newer.status);
        assertEquals(2, seen.status);
        assertEquals(0, older.status);
    }

    @Test
    public void scriptedChatBlockDialogCancelOnlyClosesConfirmBlocks() {
        ActivityController<ChatActivity2> controller = Robolectric.buildActivity(ChatActivity2.class);
        try {
            controller.create();
        } catch (RuntimeException hiddenPrefCharset) {
            // ChatActivity2:254 reads its open counter through AppHelper.getEncodedInt
        }
        // create threw partway, but get() still returns the instance, and its menu handling works.
        ChatActivity2 chat = controller.get();

        // RoboMenuItem carries only the id, which is all the selection handler gets here.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.action_block_user));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is wired to ChatBlockUserListener, but only Cancel is clicked, so the
        // dialog closes with no toast.
        assertTrue(shadowOf((android.view.View) dialog.findViewById(R.id.btnLogout)).getOnClickListener() instanceof ChatBlockUserListener);
        dialog.findViewById(R.id.btnCancel).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(null, org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    @Test
    public void scriptedChatShowsThePolledPartnerState() throws Exception {
        ActivityController<ChatActivity2> controller = Robolectric.buildActivity(ChatActivity2.class);
        try {
            controller.create();
        } catch (RuntimeException hiddenPrefCharset) {
            // ChatActivity2:254, as above
        }
        ChatActivity2 chat = controller.get();
        // The poll writes into typingStatus, so a fresh TextView is put in place of whatever
        // create left there.
        chat.typingStatus = new android.widget.TextView(chat);
        AppHelper.remoteConfig.put(decode(-47100192176104L), 1).put(decode(-46984228059112L), 1);
        // A reply with the online flag false must leave isOnline false and put the decoded text
        // into typingStatus.
        socket.reply = new JSONObject().put(decode(-38858149935080L), false).toString();
        new ChatActivity2OnlineStatusPoller(chat).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.isOnline);
        assertEquals(decode(-49501078894568L), chat.typingStatus.getText().toString());
        chat.onlineStatusTimer.cancel();
    }
}

package com.telnemex.mychat;

import static strings.StringDecoder.decode;

import app.chat.ui.AppHelper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import socket.ServerConnection;
import socket.ServerResponseListener;

/** Test state of the searches, chats and profile screens: a connected socket and stored records. */
final class ScreenFixtures {
    /** A connected socket that keeps every emit and answers each ack with {@code reply}. */
    static final class Socket extends ServerConnection {
        final List<String> events = new ArrayList<>();
        final List<Object> data = new ArrayList<>();
        Object reply = new JSONObject();

        Socket() {
            super("ws://127.0.0.1:1");
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void emit(String event, Object payload) {
            events.add(event);
            data.add(payload);
        }

        @Override
        public void emit(String event, Object payload, ServerResponseListener ack) {
            emit(event, payload);
            if (ack != null) ack.onResponse(event, payload, reply);
        }

        JSONObject sent(String event) {
            int i = events.lastIndexOf(event);
            return i < 0 ? null : (JSONObject) data.get(i);
        }
    }

    /**
     * Stores a record under each key, as a device holds what the app saved before; the screens read
     * them through AppHelper.getEncodedString (the language and locale records first).
     */
    static void storeRecords(String... keys) {
        android.content.SharedPreferences.Editor edit = AppHelper.prefs.edit();
        for (long id : new long[] {-14664599156712L, -14634534385640L, -14853577717736L}) {
            edit.putString(decode(id), "YQ==");
        }
        for (String key : keys) {
            edit.putString(key, "YQ==");
        }
        edit.commit();
    }

    static void reset() {
        AppHelper.socketManager = null;
        AppHelper.remoteConfig = null;
        AppHelper.cachedJson = null;
        AppHelper.pendingRequest = null;
        AppHelper.searchingActivity = null;
        AppHelper.chatActivity = null;
        AppHelper.chatActivity2 = null;
    }

    private ScreenFixtures() {}
}

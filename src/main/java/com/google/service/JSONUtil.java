/*
 * Turns sign-in and game objects into org.json objects, whose string forms become the event
 * messages for Unity. Each converter lays out alternating names and values and hands them to
 * object, which puts them into one JSONObject in that order.
 */
package com.google.service;

import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JSONUtil {

    static JSONObject toJSON(GoogleSignInAccount account) {
        JSONArray grantedScopes = new JSONArray();
        for (Scope scope : account.getGrantedScopes()) {
            grantedScopes.put(scope.getScopeUri());
        }
        return object("id", account.getId(), "email", account.getEmail(), "grantedScopes", grantedScopes);
    }

    static JSONObject toJSON(boolean success, Exception e) {
        // With e null the message entry is dropped, so sign-out sends {"success":true}.
        return object("success", success, "message", e == null ? null : e.getMessage());
    }

    static JSONObject toJSON(Room room) {
        return object("roomId", room.getRoomId(), "creatorId", room.getCreatorId(), "status", room.getStatus(),
                "participantIds", new JSONArray(room.getParticipantIds()));
    }

    static JSONObject toJSON(RealTimeMessage message) {
        // NO_WRAP keeps the Base64 on one line; the bytes 1, 2, 3 become "AQID".
        return object("senderParticipantId", message.getSenderParticipantId(),
                "messageData", Base64.encodeToString(message.getMessageData(), Base64.NO_WRAP),
                "isReliable", message.isReliable());
    }

    /** A null value leaves its name out. */
    private static JSONObject object(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // Names sit at even indexes with their values right after them, so callers must
                // pass an even count.
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failed put ends the loop, and the pairs put before it are still returned.
            e.printStackTrace();
        }
        return json;
    }
}

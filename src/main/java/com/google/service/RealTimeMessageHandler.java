/*
 * Forwards Play Games real-time multiplayer callbacks to the Unity side through the given
 * GoogleGameAPI. One object serves both as the room status callback and as the message listener.
 * Each callback sends its own method name as the event name to sendRTEventToUnity. Room-only
 * callbacks send the room's JSON, peer callbacks send an object holding "room" and
 * "participantIds", and P2P callbacks send the bare participant id.
 */
package com.google.service;

import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeMessageHandler extends RoomStatusUpdateCallback implements OnRealTimeMessageReceivedListener{

    /**
     * This is set once in the constructor, and every event leaves through it.
     */
    private final GoogleGameAPI api;
    public RealTimeMessageHandler(GoogleGameAPI api){
       this.api = api;
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        // How the message's sender and data are represented is left entirely to JSONUtil.
        api.sendRTEventToUnity("onRealTimeMessageReceived", JSONUtil.toJSON(realTimeMessage).toString());
    }

    @Override
    public void onRoomConnecting(Room room) {
        api.sendRTEventToUnity("onRoomConnecting", JSONUtil.toJSON(room).toString());
    }

    @Override
    public void onRoomAutoMatching(Room room){
        api.sendRTEventToUnity("onRoomAutoMatching", JSONUtil.toJSON(room).toString());
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds){
        // Unlike the other peer callbacks, only the room is sent here, and the invited ids are
        // left out of the event.
        api.sendRTEventToUnity("onPeerInvitedToRoom", JSONUtil.toJSON(room).toString());
    }

    @Override
    public void onPeerDeclined(Room room, List<String> participantIds){
        // If a put throws, the stack trace is printed and the event is still sent with whatever
        // keys were already added. For example, it sends "{}" if the room conversion failed.
        JSONObject json= new JSONObject();
        try {
            json.put("room",JSONUtil.toJSON(room));
            // The ids go in as a JSON array; the room's own participant list may differ from
            // these ids.
            json.put("participantIds",new JSONArray(participantIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendRTEventToUnity("onPeerDeclined", json.toString());
    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {
        JSONObject json= new JSONObject();
        try {
            json.put("room",JSONUtil.toJSON(room));
            // The same room-plus-ids shape is used for joined, left, connected and disconnected
            // peers, so the receiver can parse them all alike.
            json.put("participantIds",new JSONArray(participantIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendRTEventToUnity("onPeerJoined", json.toString());
    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        JSONObject json= new JSONObject();
        try {
            json.put("room",JSONUtil.toJSON(room));
            json.put("participantIds",new JSONArray(participantIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendRTEventToUnity("onPeerLeft", json.toString());
    }

    @Override
    public void onConnectedToRoom(Room room) {
        // Connection and disconnection of the local player carry only the room, because there is
        // no id list here.
        api.sendRTEventToUnity("onConnectedToRoom", JSONUtil.toJSON(room).toString());
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        api.sendRTEventToUnity("onDisconnectedFromRoom", JSONUtil.toJSON(room).toString());
    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {
        JSONObject json= new JSONObject();
        try {
            json.put("room",JSONUtil.toJSON(room));
            json.put("participantIds",new JSONArray(participantIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendRTEventToUnity("onPeersConnected", json.toString());
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        JSONObject json= new JSONObject();
        try {
            json.put("room",JSONUtil.toJSON(room));
            json.put("participantIds",new JSONArray(participantIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendRTEventToUnity("onPeersDisconnected", json.toString());
    }

    @Override
    public void onP2PConnected(String participantId) {
        // The id is sent as plain text, not JSON, so the receiver must not parse this payload as a
        // JSON object.
        api.sendRTEventToUnity("onP2PConnected", participantId);
    }

    @Override
    public void onP2PDisconnected(String participantId) {
        api.sendRTEventToUnity("onP2PDisconnected", participantId);
    }
}

// Stand-in for Play Games' Room: room data from the service.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public class Room {
    private final String roomId;
    private final String creatorId;
    private final int status;
    private final List<String> participantIds;

    /**
     * Play Games' Room is a service-filled interface; here tests construct rooms directly.
     */
    public Room(String roomId, String creatorId, int status, List<String> participantIds) {
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.status = status;
        this.participantIds = participantIds;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }
}

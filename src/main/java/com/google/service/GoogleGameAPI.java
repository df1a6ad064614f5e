package com.google.service;

/** Sends the room handler's events to the listener set on GoogleServiceAPI. */
public class GoogleGameAPI {
    private final RealTimeMessageHandler realTimeMessageHandler = new RealTimeMessageHandler(this);

    public RealTimeMessageHandler getRealTimeMessageHandler() {
        return realTimeMessageHandler;
    }

    void sendRTEventToUnity(String action, String message) {
        // Looks up GoogleServiceAPI on each call, so the listener set there at that moment hears
        // it.
        GoogleServiceAPI.getInstance().sendEventToUnity(action, message);
    }
}

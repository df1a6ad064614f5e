package com.google.service;

/** Implemented on the Unity side. */
public interface IGoogleServiceListener {
    /**
     * The message is JSON text, or a bare participant id for onP2PConnected.
     */
    void onServiceEvent(String action, String message);
}

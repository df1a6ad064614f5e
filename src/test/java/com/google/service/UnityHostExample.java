/*
 * Runs the Play services check, a chooser sign-in, sign-out and three room events against one
 * GoogleServiceAPI, printing each event its listener receives. It reuses GoogleServiceAPITest's
 * helpers, but unlike that test it neither clears the singleton nor signs out the stub first.
 */
package com.google.service;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Plays Unity's part and prints what Unity hears; it asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playUnitysPart() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        GoogleServiceAPI api = GoogleServiceAPI.getInstance();
        api.setListener((action, message) -> System.out.println("event " + action + ": " + message));

        System.out.println("checkServiceAvailable() = " + api.checkServiceAvailable());
        // The first check finds no Play services and shows a dialog; cancelling it and running the
        // looper prints onResolveCanceled.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleServiceAPITest.installPlayServices(activity);
        System.out.println("checkServiceAvailable() = " + api.checkServiceAvailable());

        api.login(new String[]{"https://www.googleapis.com/auth/games", "profile"});
        // This answers the chooser that login opened, so the proxy prints onSignInSuccess.
        GoogleServiceAPITest.answerChooser(activity, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        System.out.println("isSignedIn() = " + api.isSignedIn());
        api.signOut();

        // This handler reports through the same singleton, so the room events print through the
        // listener above.
        RealTimeMessageHandler handler = new GoogleGameAPI().getRealTimeMessageHandler();
        Room room = new Room("room-1", "player-1", 1, Arrays.asList("player-1", "player-2"));
        handler.onConnectedToRoom(room);
        handler.onPeerJoined(room, Arrays.asList("player-2"));
        // The text's bytes arrive in the printed message as Base64.
        handler.onRealTimeMessageReceived(new RealTimeMessage("player-2", "hello".getBytes(), true));
    }
}

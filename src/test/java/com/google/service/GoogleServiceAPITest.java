/*
 * Robolectric tests that drive GoogleServiceAPI as Unity would and check the events it reports.
 * Each test gets a fresh activity on UnityPlayer, a signed-out GoogleSignIn and a new
 * GoogleServiceAPI. That API's listener records every action and message in two lists. The static
 * helpers are shared with UnityHostExample.
 */
package com.google.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleServiceAPITest {
    /**
     * Parallel lists: the message at index i belongs to the action at index i.
     */
    private final List<String> actions = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private Activity activity;
    private GoogleServiceAPI api;

    @Before
    public void startLikeUnity() {
        activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        // The stub keeps the last account in a static field, so this clears a sign-in left by an
        // earlier test.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // Dropping the singleton makes getInstance build a new API for this activity, which the
        // assertSame checks.
        GoogleServiceAPI.instance = null;
        api = GoogleServiceAPI.getInstance();
        assertSame(activity, api.getContextActivity());
        api.setListener((action, message) -> {
            actions.add(action);
            messages.add(message);
        });
    }

    private void addDeviceAccount() {
        // The stub's silent sign-in succeeds only with exactly one "com.google" account.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("ann@example.com", "com.google"));
    }

    static void installPlayServices(Activity activity) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
    }

    /** Opens the GoogleProxyActivity that login started and answers its account chooser. */
    static void answerChooser(Activity activity, Intent chosen) {
        // login starts the proxy from this activity, and setting the proxy up starts the chooser.
        Intent proxyStart = shadowOf(activity).getNextStartedActivity();
        GoogleProxyActivity proxy = Robolectric.buildActivity(GoogleProxyActivity.class, proxyStart).setup().get();
        Intent chooser = shadowOf(proxy).getNextStartedActivity();
        // receiveResult replays the chooser's request code; a null choice comes back as a cancel
        // with no data.
        shadowOf(proxy).receiveResult(chooser, chosen == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, chosen);
    }

    @Test
    public void checkServiceAvailableShowsCancelableDialogUntilPlayServicesAreInstalled() {
        assertFalse(api.checkServiceAvailable());
        ShadowDialog.getLatestDialog().cancel();
        // Running the main looper lets the cancel listener fire before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onResolveCanceled"), actions);
        installPlayServices(activity);
        assertTrue(api.checkServiceAvailable());
    }

    @Test
    public void loginSignsInSilentlyWithPrefixedScopesThenAnswersFromCache() throws Exception {
        addDeviceAccount();
        // Expected: the Drive app-folder URI first, then the games URI, and nothing for "profile";
        // replace undoes the escaped slashes in the JSON text.
        api.login(new String[]{"https://www.googleapis.com/auth/games", "profile"});
        assertEquals("[\"https://www.googleapis.com/auth/drive.appdata\",\"https://www.googleapis.com/auth/games\"]",
                new JSONObject(messages.get(0)).getJSONArray("grantedScopes").toString().replace("\\/", "/"));

        // With no device account, silent sign-in cannot succeed, so the second success must come
        // from the cached account.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        api.login(null);
        assertEquals(Arrays.asList("onSignInSuccess", "onSignInSuccess"), actions);
    }

    @Test
    public void loginWithoutDeviceAccountReportsTheChooserThroughGoogleProxyActivity() {
        api.login(new String[0]);
        // With no device account, login starts an activity for result with request code 5003, the
        // code GoogleProxyActivity handles.
        assertEquals(5003, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answerChooser(activity, null);
        assertFalse(api.isSignedIn());
        api.login(new String[0]);
        answerChooser(activity, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        assertEquals(Arrays.asList("onSignInFail", "onSignInSuccess"), actions);
        assertEquals("ann@example.com", api.getGoogleSignInAccount().getEmail());
        assertTrue(api.isSignedIn());
    }

    @Test
    public void signOutReportsOnlyAfterLoginAndForgetsTheAccount() {
        api.signOut();
        assertTrue(actions.isEmpty());

        addDeviceAccount();
        api.login(null);
        api.signOut();
        assertEquals(Arrays.asList("onSignInSuccess", "onSignOutComplete"), actions);
        assertEquals("{\"success\":true}", messages.get(1));
        assertFalse(api.isSignedIn());
    }

    @Test
    public void roomEventsFromGoogleGameAPIReachTheListener() {
        // A new GoogleGameAPI still reports through the singleton built in startLikeUnity, so its
        // events reach the recording listener.
        RealTimeMessageHandler handler = new GoogleGameAPI().getRealTimeMessageHandler();
        handler.onPeerJoined(new Room("r", "p", 1, Arrays.asList("p", "q")), Arrays.asList("q"));
        handler.onRealTimeMessageReceived(new RealTimeMessage("q", new byte[]{1, 2, 3}, true));
        handler.onP2PConnected("q");
        assertEquals(Arrays.asList("onPeerJoined", "onRealTimeMessageReceived", "onP2PConnected"), actions);
        // The room becomes a nested object beside the joined ids, the bytes 1, 2, 3 arrive as
        // Base64 "AQID", and the P2P event's message is the bare participant id.
        assertEquals(Arrays.asList("{\"room\":{\"roomId\":\"r\",\"creatorId\":\"p\",\"status\":1,\"participantIds\":"
                + "[\"p\",\"q\"]},\"participantIds\":[\"q\"]}",
                "{\"senderParticipantId\":\"q\",\"messageData\":\"AQID\",\"isReliable\":true}", "q"), messages);
    }
}

/*
 * Bridges Google Sign-In to a Unity game. A shared instance picks up the Unity player's current
 * activity by reflection, builds a sign-in client and reports each outcome to the registered
 * listener as a named event with JSON text. Sign-in tries the cached account first, then silent
 * sign-in, and only then starts the interactive intent through a proxy activity. Every platform
 * call uses contextActivity, so it must be set before any method runs. signOut does nothing until
 * login has built signInClient.
 */
package com.google.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class GoogleServiceAPI {
    protected static GoogleServiceAPI instance;

    /**
     * The instance is created on the first call, and later calls return the same object, so the
     * listener, client and account are shared by every caller.
     */
    public static GoogleServiceAPI getInstance() {
        if (instance == null) {
            instance = new GoogleServiceAPI();
        }
        return instance;
    }

    private FragmentActivity fragmentActivity;
    protected Activity contextActivity;
    protected IGoogleServiceListener listener;
    protected GoogleSignInAccount googleSignInAccount;
    protected GoogleSignInClient signInClient;

    /**
     * The static field currentActivity is read with the class itself as target, which works
     * because the field is static. If the class or field is absent, the exception is only printed
     * and contextActivity stays null until setContextActivity is called.
     */
    public GoogleServiceAPI() {
        try {
            Class playerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Field activityField = playerClass.getField("currentActivity");
            contextActivity = (Activity) activityField.get(playerClass);
        } catch (Exception e) {
            System.out.println("you need set currentActivity ,init GoogleServiceAPI default currentActivity  fail with not found class " + e.getMessage());
        }
    }

    public Activity getContextActivity() {
        return this.contextActivity;
    }

    public void setContextActivity(Activity contextActivity) {
        this.contextActivity = contextActivity;
    }

    public GoogleSignInAccount getGoogleSignInAccount() {
        return this.googleSignInAccount;
    }

    protected void setGoogleSignInAccount(GoogleSignInAccount googleSignInAccount) {
        this.googleSignInAccount = googleSignInAccount;
    }

    public void setListener(IGoogleServiceListener listener) {
        this.listener = listener;
    }


    /**
     * This asks the library for its cached account rather than reading googleSignInAccount, so it
     * can report true before login has run in this process.
     */
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(contextActivity) != null;
    }

    public GoogleSignInClient getSignInClient() {
        return this.signInClient;
    }

    /**
     * check if user can resolve google service on their device
     */
    public boolean checkServiceAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS shows the library's error dialog with request code 9600,
        // and cancelling that dialog emits onResolveCanceled. The method still returns false, so
        // the caller must check again after the user acts on the dialog.
        int result = googleAPI.isGooglePlayServicesAvailable(contextActivity);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        Dialog dialog = googleAPI.getErrorDialog(contextActivity, result, 9600, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sendEventToUnity("onResolveCanceled", "User canceled resolve google service");
            }
        });
        dialog.show();
        return false;
    }

    public void login(String[] scope) {
        Log.w("googlegame","init fragmentactivity " + new FragmentActivity());
        // The builder starts from the games sign-in defaults and always requests the Drive
        // app-folder scope, whatever the caller passes.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER);
        if (scope != null && scope.length > 0) {
            for (String aScope : scope) {
                // Only entries with the Google OAuth URL prefix become scopes. For example,
                // "email" is silently skipped while ".../auth/drive.file" is added.
                if (aScope.startsWith("https://www.googleapis.com/auth/")) {
                    builder.requestScopes(new Scope(aScope));
                }
            }
        }
        GoogleSignInOptions gso = builder.build();
        this.signInClient = GoogleSignIn.getClient(contextActivity, gso);
        // With a cached account, success is reported at once and silent sign-in is skipped.
        this.googleSignInAccount = GoogleSignIn.getLastSignedInAccount(contextActivity);
        if (googleSignInAccount != null) {
            sendEventToUnity("onSignInSuccess", JSONUtil.toJSON(googleSignInAccount).toString());
            return;
        }
        this.signInClient.silentSignIn().addOnCompleteListener(contextActivity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    GoogleSignInAccount signInAccount = task.getResult();
                    GoogleServiceAPI.this.setGoogleSignInAccount(signInAccount);
                    sendEventToUnity("onSignInSuccess", JSONUtil.toJSON(signInAccount).toString());
                } else {
                    // The interactive sign-in intent is wrapped in a Bundle under "intent" and
                    // handed to the proxy activity with request code 5003.
                    Log.i("unityapi", "first try sigin fail " + task.getException().getMessage());
                    Intent signInIntent = GoogleServiceAPI.this.signInClient.getSignInIntent();
                    Bundle extras = new Bundle();
                    extras.putParcelable("intent", signInIntent);
                    startActivityForResult(5003, extras);
                }
            }
        });
    }

    public void signOut() {
        if (this.signInClient != null) {
            this.signInClient.signOut().addOnCompleteListener(contextActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The event carries the task's success flag together with its exception.
                    JSONObject result = JSONUtil.toJSON(task.isSuccessful(), task.getException());
                    sendEventToUnity("onSignOutComplete", result.toString());
                }
            });
        }
    }

    /**
     * The request code goes both into the "REQUEST_CODE_KEY" extra and into
     * startActivityForResult, so the result returns to contextActivity's onActivityResult under
     * the same code.
     */
    private void startActivityForResult(int requestCode, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(contextActivity, GoogleProxyActivity.class);
        intent.putExtra("REQUEST_CODE_KEY", requestCode);
        if (extras != null) {
            intent.putExtra("REQUEST_CODE_BUNDLE", extras);
        }
        contextActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Events with no listener are dropped. Set the listener before login, or an immediate
     * cached-account success is lost.
     */
    void sendEventToUnity(String action, String message) {
        if (listener != null) {
            this.listener.onServiceEvent(action, message);
        }
    }


}

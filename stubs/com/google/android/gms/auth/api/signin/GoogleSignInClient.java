// Stand-in for Google Play services' GoogleSignInClient over the device's "com.google" accounts.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Succeeds only with exactly one device account, unlike Play services, which needs an earlier
     * sign-in to this app.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length != 1) {
            return new Task<>(null, new Exception("Sign-in required"));
        }
        return new Task<>(signIn(accounts[0].name), null);
    }

    GoogleSignInAccount signIn(String email) {
        return GoogleSignIn.lastAccount = new GoogleSignInAccount(email, options.scopes);
    }

    public Intent getSignInIntent() {
        GoogleSignIn.pendingClient = this;
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }
}

/*
 * Relays one launch for GoogleServiceAPI and turns its sign-in result into an event. onCreate
 * starts the Intent stored under "intent" in the "REQUEST_CODE_BUNDLE" extra, for a result with
 * the "REQUEST_CODE_KEY" code (0 if that extra is absent). onActivityResult stores or reports the
 * account for code 5003 only, and finishes in every case.
 */
package com.google.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/** Starts the intent that GoogleServiceAPI hands it and reports the sign-in result to Unity. */
public class GoogleProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the bundle extra, getBundleExtra gives null and this line throws.
        Intent intent = getIntent().getBundleExtra("REQUEST_CODE_BUNDLE").getParcelable("intent");
        startActivityForResult(intent, getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5003) {
            GoogleServiceAPI api = GoogleServiceAPI.getInstance();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                api.setGoogleSignInAccount(task.getResult());
                api.sendEventToUnity("onSignInSuccess", JSONUtil.toJSON(task.getResult()).toString());
            } else {
                api.sendEventToUnity("onSignInFail", JSONUtil.toJSON(false, task.getException()).toString());
            }
        }
        finish();
    }
}

// Stand-in for Google Play services' GoogleSignInAccount: a device account with its granted scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
        this.email = email;
        this.grantedScopes = grantedScopes;
    }

    public String getId() {
        // The id here is a UUID of the email, not the Google account ID.
        return UUID.nameUUIDFromBytes(email.getBytes()).toString();
    }

    public String getEmail() {
        return email;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}

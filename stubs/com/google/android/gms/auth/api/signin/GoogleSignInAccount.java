// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-auth, not on the class path): the signed-in user.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;
    private final Set<Scope> grantedScopes;

    /**
     * The constructor is public in this stub, whereas the library creates accounts only through
     * its sign-in flow.
     */
    public GoogleSignInAccount(String id, String email, String givenName, String familyName, Set<Scope> grantedScopes) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.grantedScopes = new LinkedHashSet<>(grantedScopes);
    }

    public String getId() { return id; }
    public String getEmail() { return email; }
    public String getGivenName() { return givenName; }
    public String getFamilyName() { return familyName; }
    public Set<Scope> getGrantedScopes() { return grantedScopes; }
}

// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth, not on the class path): the requested scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList(new Scope("openid"), new Scope("profile"))));

    private final Set<Scope> scopes;

    GoogleSignInOptions(Set<Scope> scopes) { this.scopes = scopes; }

    public List<Scope> getScopes() { return new ArrayList<>(scopes); }

    public static final class Builder {
        private final Set<Scope> scopes;

        public Builder(GoogleSignInOptions options) { scopes = new LinkedHashSet<>(options.scopes); }

        public Builder requestEmail() { scopes.add(new Scope("email")); return this; }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(new LinkedHashSet<>(scopes)); }
    }
}

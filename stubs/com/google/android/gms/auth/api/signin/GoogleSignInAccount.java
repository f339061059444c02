// Stand-in for Google Sign-In's account (not served by Maven). Its ID token is a JSON string
// {"id", "email", "displayName"} naming the account, read back by the FirebaseAuth stand-in.
package com.google.android.gms.auth.api.signin;

import com.google.gson.JsonObject;

public class GoogleSignInAccount {
    private final String id, email, displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        JsonObject token = new JsonObject();
        token.addProperty(GoogleSignIn.EXTRA_ID, id);
        token.addProperty(GoogleSignIn.EXTRA_EMAIL, email);
        token.addProperty(GoogleSignIn.EXTRA_DISPLAY_NAME, displayName);
        return token.toString();
    }
}

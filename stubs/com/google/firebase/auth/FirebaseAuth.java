// Stand-in for Firebase Authentication (not served by Maven); no real service. Signing in reads
// the account from the credential's ID token (the JSON written by the GoogleSignInAccount stand-in).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** null when signed out. */
    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.idToken == null) {
            return Tasks.forException(new IllegalArgumentException("credential has no ID token"));
        }
        JsonObject token = JsonParser.parseString(credential.idToken).getAsJsonObject();
        currentUser = new FirebaseUser(text(token, "id"), text(token, "displayName"), text(token, "email"));
        // The task is already complete when returned, unlike Firebase's, which completes later
        // after a server round trip.
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

// Stand-in for Firebase Authentication's user (not served by Maven): a Google account's id, name
// and email; no phone or photo.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid, displayName, email;

    FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return null;
    }

    public String getProviderId() {
        // Fixed to google.com in this stub; Firebase's user reports firebase here.
        return "google.com";
    }

    public Uri getPhotoUrl() {
        return null;
    }
}

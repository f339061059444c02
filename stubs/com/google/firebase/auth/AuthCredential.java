// Stand-in for Firebase Authentication's credential (not served by Maven): holds the ID token.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}

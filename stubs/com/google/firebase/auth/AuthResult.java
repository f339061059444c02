// Stand-in for Firebase Authentication's sign-in result (not served by Maven); nothing in it.
package com.google.firebase.auth;

public interface AuthResult {
}

// Stand-in for Firebase Authentication's invalid-user error (not served by Maven); never thrown here.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {
}

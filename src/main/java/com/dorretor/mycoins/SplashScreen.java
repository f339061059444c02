/*
 * Signs the user in with a Google account, exchanges that for a Firebase session and then opens
 * DashBoard. DefaultProcess builds a client that requests an ID token and the email, and starts
 * the sign-in screen when the network is up. The result arrives in onActivityResult. A success is
 * passed to firebaseAuthWithGoogle, whose completion calls updateUI. updateUI either saves a
 * UserInfo as JSON under Constant.USER_INFO and replaces this screen with DashBoard, or shows a
 * failure message in mStatus.
 */
package com.dorretor.mycoins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.dorretor.mycoins.Activities.DashBoard;
import com.dorretor.mycoins.Models.UserInfo;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.PrintMsg;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SplashScreen extends AppCompatActivity {
    private static final String TAG = "GoogleActivity";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    @BindView(R.id.progressbar_circular)
    CircularProgressBar mProgress;
    @BindView(R.id.mStatus)
    TextView mStatus;
    private Context mContext;
    /**
     * Built on the creating thread's looper, which for an activity is the main thread, so its
     * delayed runnables may update views.
     */
    private Handler mHandler = new Handler();
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        /*****       Binding       *****/
        ButterKnife.bind(this);
        /***  Object  ***/
        mContext = this;

        DefaultProcess();


    }

    private void DefaultProcess() {
        // requestIdToken with the web client ID gives the account the ID token that
        // firebaseAuthWithGoogle turns into a credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();
        // The network is checked once, and nothing in this class retries later.
        if (Constant.isNetworkAvaliable() && mGoogleSignInClient != null) {
            // Sign-in starts 1000 ms after onCreate and runs on the main thread through mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    signIn();
                }
            }, 1000);
        } else if (!Constant.isNetworkAvaliable()) {
            // hideProgressDialog clears mStatus, so it runs before the offline message is set.
            hideProgressDialog();
            mStatus.setText("Sorry Internet not Avaliable,\nPlease check your connectivity..");
        } else if (mGoogleSignInClient == null) {
            PrintMsg.setToast(mContext, "Ooops, Facing problem with your Google Account..", Constant.IMP);
        }

    }

    /***       Progress Handling      ***/
    private void showProgressDialog(String msg) {
        // Only GONE is switched to VISIBLE, so an INVISIBLE bar stays hidden while the text still
        // changes.
        if (mProgress.getVisibility() == View.GONE)
            mProgress.setVisibility(View.VISIBLE);
        mStatus.setText(msg);
    }

    private void hideProgressDialog() {
        // Any state other than GONE, including INVISIBLE, becomes GONE, and the status text is
        // cleared.
        if (mProgress.getVisibility() != View.GONE)
            mProgress.setVisibility(View.GONE);
        mStatus.setText("");
    }


    /***    Google        ***/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                final GoogleSignInAccount account = task.getResult(ApiException.class);
                showProgressDialog("Google Authenication in Success");
                // Runs 300 ms later on the main thread, and firebaseAuthWithGoogle at once
                // replaces the success text with an in-process message.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firebaseAuthWithGoogle(account);
                    }
                }, 300);
            } catch (ApiException e) {
                PrintMsg.setLog(mContext, "Failed : " + e);
                showProgressDialog("Google Authenication in Failed");
                // updateUI(null) then overwrites the failure text with the not-found message,
                // while the progress bar stays visible.
                updateUI(null);
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog("Google Authenication in process");
        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(SplashScreen.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            showProgressDialog("Google Authenication in Success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                        } else {
                            // This failure only shows its message. updateUI is not called, so no
                            // not-found text follows.
                            if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                                showProgressDialog("Google has Blocked You");
                            } else {
                                PrintMsg.setLog(mContext, "Google jordan" + ":failure : " + task.getException());
                                updateUI(null);
                            }
                        }
                    }
                });
    }

    private void updateUI(FirebaseUser user) {
        // A null user keeps this activity open with a message, and nothing here starts sign-in
        // again.
        if (user != null) {
            mStatus.setText("Welcome " + user.getDisplayName());
            PrintMsg.setLog(mContext, "UserName : " + user.getDisplayName());
            PrintMsg.setLog(mContext, "Email    : " + user.getEmail());
            PrintMsg.setLog(mContext, "Phone    : " + user.getPhoneNumber());
            PrintMsg.setLog(mContext, "Provider : " + user.getProviderId());
            PrintMsg.setLog(mContext, "UID      : " + user.getUid());
            PrintMsg.setLog(mContext, "Photo    : " + user.getPhotoUrl());
            // The stored UserInfo holds only the name, the email and 0; the other fields logged
            // above are not saved.
            UserInfo mUser = new UserInfo(user.getDisplayName(), user.getEmail(), 0);
            CoinsApplication.encryPreferences.edit().putString(Constant.USER_INFO, gson.toJson(mUser)).apply();
            Intent dash = new Intent(this, DashBoard.class);
            startActivity(dash);
            // finish() removes this screen, so pressing back in DashBoard does not return here.
            finish();
        } else {
            mStatus.setText("User not Found, Please try again later");
        }
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut() {
        // Firebase sign out
        mAuth.signOut();

        // Google sign out
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }

    private void revokeAccess() {
        // Firebase sign out
        mAuth.signOut();
        // Google revoke access
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }


}

/*
 * Settings screen for the signed-in user's payout address, notification choice and FAQ. The
 * address is kept in CoinsApplication.encryPreferences under "user_info_bitcoin" and synced with
 * Firebase at users/<uid>/info/bitaddress. On open, getUserPoints(0) pulls the server value into
 * preferences. The save button stores a changed field locally, then getUserPoints(1) pushes it to
 * the server. In both directions the field is then refilled from preferences. A Role of 1 in the
 * user's info node reveals the row that opens AppSettings, and the switch position is stored under
 * "user_info_notification".
 */
package com.dorretor.mycoins.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorretor.mycoins.Adapters.FaqAdapter;
import com.dorretor.mycoins.Models.FaqModel;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.HideKeyboard;
import com.dorretor.mycoins.Utils.PrintMsg;

import lib.kingja.switchbutton.SwitchMultiButton;

public class UserSettings extends Activity {

    Context mContext;
    FaqAdapter faqAdapter;
    DatabaseReference database;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    @BindView(R.id.SaveUser)
    RelativeLayout SaveUser;
    @BindView(R.id.bitcoinInput)
    EditText mBitcoinAddress;
    @BindView(R.id.FaqListView)
    ExpandableListView mFaqListView;
    @BindView(R.id.AddAppInfoSettings)
    RelativeLayout AddAppInfoSettings;
    @BindView(R.id.mSwitchButton)
    SwitchMultiButton mNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        ButterKnife.bind(this);

        mContext = this;
        // The row stays hidden until loadUserRoles confirms role 1.
        AddAppInfoSettings.setVisibility(View.GONE);
        AddAppInfoSettings.setOnClickListener(new OpenAppSettingsListener(this));

        loadUserRoles();
        HideKeyboard.initialize(mContext);
        // Restores the stored tab (0 when nothing was saved) before attaching the listener that
        // records later changes.
        setSwitchONOFF(CoinsApplication.encryPreferences.getInt("user_info_notification", 0));
        loadFaq();
        getUserPoints(0);
        SaveUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isNetworkAvaliable()) {
                    // Only a changed address is saved and pushed; with no stored value the field
                    // is compared against "Nill". For example, if "abc" is stored and the field
                    // holds "abc", nothing is saved and no toast shows.
                    if (!mBitcoinAddress.getText().toString().equals(CoinsApplication.encryPreferences.getString("user_info_bitcoin", "Nill"))) {
                        CoinsApplication.encryPreferences.edit().putString("user_info_bitcoin", mBitcoinAddress.getText().toString()).apply();
                        PrintMsg.ShowToast("Settings Updated!", PrintMsg.SUCCESS);
                        getUserPoints(1);
                    }
                } else {
                    PrintMsg.ShowToast("Sorry Internet not Avaliable,\nPlease check your connectivity..", PrintMsg.WARNING);
                }
            }
        });
        // The field starts non-focusable so it does not take focus when the screen opens; the tap
        // handler below makes it editable and focuses it.
        mBitcoinAddress.setFocusableInTouchMode(false);
        mBitcoinAddress.setFocusable(false);
        mBitcoinAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBitcoinAddress.setFocusableInTouchMode(true);
                mBitcoinAddress.setFocusable(true);
                mBitcoinAddress.requestFocus();
            }
        });
    }

    /**
     * With fetch 0 the server address is copied into preferences; with any other value the
     * preference value is written to the server. A signed-in user is required, because
     * getCurrentUser returns null otherwise and getUid is then called on it. Only the child keyed
     * "info" is read or written. An exception during the read is printed, and the field is not
     * refilled.
     */
    private void getUserPoints(final int fetch) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        database = FirebaseDatabase.getInstance().getReference();
        final DatabaseReference pointsRef = database.child("users").child(mFirebaseUser.getUid());
        pointsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DatabaseReference bitaddRef;
                try {

                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        if (postSnapshot.getKey().equals("info")) {
                            if (fetch == 0) {
                                String address = (String) postSnapshot.child("bitaddress").getValue();
                                CoinsApplication.encryPreferences.edit().putString("user_info_bitcoin", address).apply();
                            } else {
                                bitaddRef = postSnapshot.getRef().child("bitaddress");
                                if (bitaddRef != null) {
                                    PrintMsg.setLog(null, "" + bitaddRef.getKey());
                                    bitaddRef.setValue(CoinsApplication.encryPreferences.getString("user_info_bitcoin", "Nill"));
                                }
                            }
                        }
                    }
                    // Runs after the loop in both directions, so the field shows whatever
                    // preferences now hold.
                    setBitCoinsInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads users/<uid>/info/Role once, and only an integer 1 makes the AppSettings row visible.
     * The GONE below runs right after the listener is registered, before the asynchronous result
     * arrives, so a role of 1 can still show the row later. When offline or on an exception, the
     * row stays hidden.
     */
    private void loadUserRoles() {
        try {
            if (Constant.isNetworkAvaliable()) {
                FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getUid())
                        .child("info").child("Role").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // getValue returns null when Role is absent, and the null check covers
                        // that case.
                        Integer role = dataSnapshot.getValue(Integer.class);
                        if (role != null && role == 1) AddAppInfoSettings.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
            AddAppInfoSettings.setVisibility(View.GONE);
        } catch (Exception ex) {
            AddAppInfoSettings.setVisibility(View.GONE);
        }
    }

    private void loadFaq() {
        FaqModel faqModel = new FaqModel();
        faqAdapter = new FaqAdapter(mContext, faqModel.getDefaultFaq());
        mFaqListView.setAdapter(faqAdapter);
    }

    private void setBitCoinsInfo() {
        // Shows an empty field when no address is stored.
        mBitcoinAddress.setText(CoinsApplication.encryPreferences.getString("user_info_bitcoin", ""));
    }

    private void setSwitchONOFF(int tab) {
        mNotification.setSelectedTab(tab);
        mNotification.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                PrintMsg.setLog(null, tabText + " : " + String.valueOf(position));
                CoinsApplication.encryPreferences.edit().putInt("user_info_notification", position).apply();
            }
        });
    }
}

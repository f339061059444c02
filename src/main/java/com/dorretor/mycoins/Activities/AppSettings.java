/*
 * Settings screen for app-wide values stored under the Realtime Database node appinfo: three
 * numbers (auto timer, default timer, withdraw limit) and an ordered chain of tax slabs. onCreate
 * first builds the list adapter from slabs cached in encrypted preferences under TAX_SLAB. It then
 * attaches a live listener on appinfo that refills the fields and the list and caches the
 * ServerInfo JSON under appinfo. New slabs come from a dialog, are checked by NowAddTaxtoList and
 * saved back to TAX_SLAB, and Save merges the fields and slabs into the cached ServerInfo and
 * writes it to appinfo/<uid>.
 */
package com.dorretor.mycoins.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.dorretor.mycoins.Adapters.TaxSlabAdapters;
import com.dorretor.mycoins.Listeners.OnClickListener;
import com.dorretor.mycoins.Listeners.TaxSlabListener;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Models.TaxSlab;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.AddTaxSlabView;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.HideKeyboard;
import com.dorretor.mycoins.Utils.NonScrollListView;
import com.dorretor.mycoins.Utils.PrintMsg;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Serves as the click handler for the four ad buttons; the Save, Add and Remove buttons get their
 * own anonymous listeners.
 */
public class AppSettings extends Activity implements View.OnClickListener {

    @BindView(R.id.dTimer)
    EditText defaultTimer;
    @BindView(R.id.autoTimer)
    EditText autoTimer;
    @BindView(R.id.wdLimit)
    EditText withdrawer;
    @BindView(R.id.mListView)
    NonScrollListView taxSlabList;
    @BindView(R.id.SaveInfo)
    RelativeLayout SaveInfo;
    @BindView(R.id.AddTaxSlab)
    RelativeLayout AddTaxSlab;
    @BindView(R.id.RemoveTaxSlabs)
    RelativeLayout RemoveTaxSlabs;
    @BindView(R.id.addSAppsAds)
    RelativeLayout addSAppsAds;
    @BindView(R.id.addSVideoAds)
    RelativeLayout addSVideoAds;
    @BindView(R.id.addATimerAds)
    RelativeLayout addATimerAds;
    @BindView(R.id.addDTimerAds)
    RelativeLayout addDTimerAds;


    private Context mContext;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    private Gson gson = new Gson();
    private TaxSlabAdapters adapter = null;
    private AddTaxSlabView slabview = null;
    /**
     * Working slab list shared by the adapter, the add check, GetMinValueTaxSlab and Save.
     * LoadTaxSlabsList and the server listener replace the reference, so the adapter is handed the
     * new list through setData each time.
     */
    private List<TaxSlab> GotTaxSlabs = new ArrayList<>();
    DatabaseReference database;
    /**
     * Kept so onDestroy can detach the exact listener registered in LoadTaxSlabsfromServer.
     */
    private ValueEventListener appInfoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run before any bound view field is used below, or those fields are still null.
        ButterKnife.bind(this);
        mContext = this;

        mFirebaseAuth = FirebaseAuth.getInstance();

        HideKeyboard.initialize(mContext);
        addDTimerAds.setOnClickListener(this);
        addATimerAds.setOnClickListener(this);
        addSVideoAds.setOnClickListener(this);
        addSAppsAds.setOnClickListener(this);


        // LoadTaxSlabsList must run before LoadTaxSlabsfromServer, because the server callback
        // calls adapter.setData and the adapter is created only in LoadTaxSlabsList. OnAddTabClick
        // runs after it, so the SERVER_TAX_SLAB flag overrides the button visibility that
        // LoadTaxSlabsList just set.
        ShowUserInfo();
        LoadTaxSlabsList();
        OnAddTabClick();
        LoadTaxSlabsfromServer();
        SaveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateInfoToServer();

            }
        });

    }

    private void UpdateInfoToServer() {
        try {
            if (Constant.isNetworkAvaliable()) {

                // Each field falls back to -1 when empty, and -1 means "not entered", so typing -1
                // is rejected the same way. Non-numeric text such as "12a" makes Integer.valueOf
                // throw, and the outer catch shows that as an error toast.
                String AutoTimer = "-1";
                AutoTimer =
                        (autoTimer.getText().toString()
                                != null && !autoTimer.getText().toString().equals(""))
                                ? autoTimer.getText().toString() : AutoTimer;
                int autotimer = Integer.valueOf(AutoTimer);
                if (autotimer == -1) {
                    PrintMsg.ShowToast("Enter Auto Timer", PrintMsg.WARNING);
                    return;
                }


                String DefaultTimer = "-1";
                DefaultTimer =
                        defaultTimer.getText().toString()
                                != null && !defaultTimer.getText().toString().equals("")
                                ? defaultTimer.getText().toString() : DefaultTimer;
                int defaulttimer = Integer.valueOf(DefaultTimer);

                if (defaulttimer == -1) {
                    PrintMsg.ShowToast("Enter Default Timer", PrintMsg.WARNING);
                    return;
                }

                String WithDrawer = "-1";
                WithDrawer = withdrawer.getText().toString()
                        != null && !withdrawer.getText().toString().equals("") ? withdrawer.getText().toString() : WithDrawer;
                int wdtimer = Integer.valueOf(WithDrawer);

                if (wdtimer == -1) {
                    PrintMsg.ShowToast("Enter WithDraw Limit", PrintMsg.WARNING);
                    return;
                }

                // Written under appinfo/<current uid>; the listener in LoadTaxSlabsfromServer
                // reads every child of appinfo, so this write comes back through it and refills
                // the fields.
                mFirebaseAuth = FirebaseAuth.getInstance();
                mFirebaseUser = mFirebaseAuth.getCurrentUser();
                database = FirebaseDatabase.getInstance().getReference();
                // Starts from the copy cached by LoadTaxSlabsfromServer, so fields not edited on
                // this screen go back as they were received; with none cached, from a new one.
                ServerInfo info =
                        gson.fromJson(CoinsApplication.encryPreferences.getString("appinfo", null), ServerInfo.class);
                if (info == null) info = new ServerInfo();
                info.auto_timer = autotimer;
                info.default_timer = defaulttimer;
                info.min_withdraw = wdtimer;
                // The slabs sent are whatever the working list holds, whether it came from local
                // preferences, from the server or from slabs just added.
                info.SLAB = GotTaxSlabs;

                // The completion listener is scoped to this activity, so it is removed when the
                // activity stops and a result arriving later shows no toast.
                database.child("appinfo").child(mFirebaseAuth.getUid()).setValue(info).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            PrintMsg.ShowToast("Successfully Updated", PrintMsg.SUCCESS);
                        } else {
                            PrintMsg.ShowToast("Failed Updated", PrintMsg.ERROR);
                        }
                    }
                });

            } else {
                PrintMsg.ShowToast("Sorry Internet not Avaliable,\nPlease check your connectivity..", PrintMsg.WARNING);
            }

        } catch (Exception e) {
            PrintMsg.ShowToast("Error : " + e.getMessage(), PrintMsg.ERROR);
        }

    }

    private void LoadTaxSlabsfromServer() {
        database = FirebaseDatabase.getInstance().getReference();
        // Fires once now and again on every change under appinfo until onDestroy. Each child
        // overwrites the cache and the fields in turn, so the last one read is what shows and what
        // UpdateInfoToServer starts from.
        appInfoListener = database.child("appinfo").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    ServerInfo note = noteDataSnapshot.getValue(ServerInfo.class);
                    // A child that does not map to ServerInfo is skipped.
                    if (note != null) {
                        CoinsApplication.encryPreferences.edit().putString("appinfo", gson.toJson(note)).apply();
                        PrintMsg.setLog(null, "Server Info : " + gson.toJson(note));
                        autoTimer.setText("" + note.auto_timer);
                        defaultTimer.setText("" + note.default_timer);
                        withdrawer.setText("" + note.min_withdraw);
                        // Only a non-empty server list is pushed to the adapter; it shows the list
                        // and both slab buttons, overriding the SERVER_TAX_SLAB visibility.
                        if (note.SLAB != null) {
                            GotTaxSlabs.clear();
                            GotTaxSlabs = note.SLAB;
                            if (GotTaxSlabs.size() > 0) {
                                AddTaxSlab.setVisibility(View.VISIBLE);
                                RemoveTaxSlabs.setVisibility(View.VISIBLE);
                                taxSlabList.setVisibility(View.VISIBLE);
                                adapter.setData(GotTaxSlabs);
                            }
                        }

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Detaches from the same appinfo path it was added to, so callbacks stop touching this
        // activity's views once it is destroyed.
        FirebaseDatabase.getInstance().getReference().child("appinfo").removeEventListener(appInfoListener);
        super.onDestroy();
    }

    private void OnAddTabClick() {

        // When SERVER_TAX_SLAB is true both slab buttons start hidden; the reload calls in the
        // handlers below set visibility again.
        boolean isServer = CoinsApplication.encryPreferences.getBoolean("SERVER_TAX_SLAB", false);
        if (isServer) {
            AddTaxSlab.setVisibility(View.GONE);
            RemoveTaxSlabs.setVisibility(View.GONE);
        } else {
            AddTaxSlab.setVisibility(View.VISIBLE);
            RemoveTaxSlabs.setVisibility(View.VISIBLE);
        }

        RemoveTaxSlabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String Title = "Alert!!!";
                String SubTitle = "Tax Slabs will be resetted!!";
                PrintMsg.ShowPopUp(mContext, Title, SubTitle, "OK", "CANCEL", new OnClickListener() {
                    @Override
                    public void Success() {
                        // commit writes synchronously, so LoadTaxSlabsList then finds no TAX_SLAB
                        // and ends with an empty list, the list hidden and only Add shown.
                        CoinsApplication.encryPreferences.edit().remove("TAX_SLAB").commit();
                        LoadTaxSlabsList();
                    }

                    @Override
                    public void Failed() {

                    }
                });


            }
        });

        AddTaxSlab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog receives the last slab's MaxAmount as the next minimum. Its callback
                // passes the entered values to NowAddTaxtoList and maps each result code to a
                // toast.
                slabview = new AddTaxSlabView(mContext, GetMinValueTaxSlab(), new TaxSlabListener() {
                    @Override
                    public void Sucess(int minAmt, int maxAmt, int Percentage) {
                        int i = NowAddTaxtoList(minAmt, maxAmt, Percentage);
                        if (i == 1) {
                            // On success the whole working list is serialised to TAX_SLAB and then
                            // reloaded from it, which also recomputes the list and button
                            // visibility.
                            CoinsApplication.encryPreferences.edit().putString("TAX_SLAB", gson.toJson(GotTaxSlabs)).commit();
                            PrintMsg.setToast(mContext, "Added Successfully", Constant.IMP);
                            slabview.Dismiss();
                            LoadTaxSlabsList();

                        } else if (i == 0) {
                            PrintMsg.setToast(mContext, "Tax Slab already exists", Constant.IMP);

                        } else if (i == 3) {
                            PrintMsg.setToast(mContext, "Failed", Constant.IMP);

                        } else if (i == 4) {
                            PrintMsg.setToast(mContext, "Min and Max cannot be same", Constant.IMP);

                        } else if (i == 5) {
                            PrintMsg.setToast(mContext, "Max should be greater than min value", Constant.IMP);

                        }
                    }
                });
            }
        });


    }

    /**
     * Validates a new slab and appends it to the working list. It returns 1 for added, 0 for a
     * duplicate, 3 when the slab does not follow on, 4 for equal bounds and 5 when max is below
     * min. A slab is accepted only if it starts exactly at the last slab's MaxAmount and above its
     * MinAmount. With [0–1000], adding 1000–5000 returns 1 and adding 500–800 returns 3. An empty
     * list accepts any slab that passes the bound checks.
     */
    private int NowAddTaxtoList(int minAmt, int maxAmt, int percentage) {
        int i = 0;
        TaxSlab slab = new TaxSlab();
        slab.MinAmount = minAmt;
        slab.MaxAmount = maxAmt;
        slab.TaxPercentage = percentage;
        if (minAmt == maxAmt) {
            i = 4;
        } else
            if (maxAmt <= minAmt && maxAmt != 0) {
                i = 5;
            } else {
                if (GotTaxSlabs.size() > 0) {
                    // The follow-on test reads only the last slab, so its outcome is the same on
                    // every pass. Once it fails, later passes can only turn the 3 into 0 when an
                    // exact duplicate appears further on.
                    for (TaxSlab info : GotTaxSlabs) {
                        if (info.MinAmount == minAmt && info.MaxAmount == maxAmt) {
                            i = 0;
                            break;
                        } else if ((GotTaxSlabs.get(GotTaxSlabs.size() - 1 <= 0 ? 0 : GotTaxSlabs.size() - 1).MinAmount < minAmt) &&
                                (GotTaxSlabs.get(GotTaxSlabs.size() - 1 <= 0 ? 0 : GotTaxSlabs.size() - 1).MaxAmount == minAmt)) {

                            // Tests the slab being iterated, not the new one; if that slab is open
                            // at the top (min above 0, max 0), Add is hidden.
                            if (info.MinAmount != 0 && info.MaxAmount == 0) {
                                AddTaxSlab.setVisibility(View.GONE);
                            }
                            GotTaxSlabs.add(slab);
                            i = 1;
                            break;
                        } else {
                            i = 3;
                        }
                    }
                    //if i = 0  then Slab already Added
                    // i = 3 ==> failure
                } else {
                    GotTaxSlabs.add(slab);
                    i = 1;
                }
            }
        return i;
    }

    /**
     * Returns the last slab's MaxAmount as text, or "0" for an empty list; for example, [0–1000,
     * 1000–5000] gives "5000".
     */
    private String GetMinValueTaxSlab() {
        String minAmt = "0";
        if (GotTaxSlabs.size() > 0) {
            minAmt = GotTaxSlabs.get(GotTaxSlabs.size() - 1 <= 0 ? 0 : GotTaxSlabs.size() - 1).MaxAmount + "";

        }
        return minAmt;
    }

    /**
     * Replaces the working list with the TAX_SLAB JSON from preferences, parsed by Jackson with
     * unknown properties ignored; with nothing stored, the list stays empty after clear.
     */
    private void LoadTaxSlabsList() {
        GotTaxSlabs.clear();
        try {
            String MyList = CoinsApplication.encryPreferences.getString("TAX_SLAB", null);
            if (MyList != null) {
                ObjectMapper mapper = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                GotTaxSlabs = mapper.readValue(MyList, new TypeReference<List<TaxSlab>>() {
                });
            }

            // The adapter is created once and reused; later calls hand it the new list reference
            // and refresh it.
            if (adapter == null) {
                adapter = new TaxSlabAdapters(mContext, GotTaxSlabs);

            } else {
                adapter.setData(GotTaxSlabs);
                adapter.notifyDataSetChanged();

            }
            taxSlabList.setAdapter(adapter);
            if (GotTaxSlabs.size() > 0) {
                AddTaxSlab.setVisibility(View.VISIBLE);
                taxSlabList.setVisibility(View.VISIBLE);
                RemoveTaxSlabs.setVisibility(View.VISIBLE);

            } else {
                AddTaxSlab.setVisibility(View.VISIBLE);
                RemoveTaxSlabs.setVisibility(View.GONE);
                taxSlabList.setVisibility(View.GONE);
            }

            // An open top slab at the end (min above 0, max 0) closes the chain, so Add is hidden.
            // For example, [0–1000, 1000–0] hides it while [0–1000] does not.
            for (TaxSlab info : GotTaxSlabs) {
                if ((GotTaxSlabs.get(GotTaxSlabs.size() - 1 <= 0 ? 0 : GotTaxSlabs.size() - 1).MinAmount != 0) &&
                        (GotTaxSlabs.get(GotTaxSlabs.size() - 1 <= 0 ? 0 : GotTaxSlabs.size() - 1).MaxAmount == 0)) {
                    AddTaxSlab.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // A parse failure is only logged, which leaves the list empty and the screen as set
            // before the throw.
            e.printStackTrace();
        }
    }

    private void ShowUserInfo() {
        // The list stays hidden until LoadTaxSlabsList or the server listener finds slabs.
        taxSlabList.setVisibility(View.GONE);
        mFirebaseAuth = FirebaseAuth.getInstance();
        if (mFirebaseAuth != null)
            mFirebaseUser = mFirebaseAuth.getCurrentUser();
    }

    @Override
    public void onClick(View view) {

        // Each of the four ad buttons maps to its own type code under the appadstype extra. These
        // four are the only views registered with this handler.
        Intent adunit = new Intent(this, AddAds.class);
        String adInfo = "appadstype";
        switch (view.getId()) {
            case R.id.addDTimerAds:
                adunit.putExtra(adInfo, "STADID");
                break;
            case R.id.addSAppsAds:
                adunit.putExtra(adInfo, "SAADID");
                break;
            case R.id.addATimerAds:
                adunit.putExtra(adInfo, "SBANID");
                break;
            case R.id.addSVideoAds:
                adunit.putExtra(adInfo, "SVADID");
                break;
        }
        startActivity(adunit);

    }
}

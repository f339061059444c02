/*
 * Lets a user view and extend one of four ad-unit lists kept in a ServerInfo object that is stored
 * as JSON under the "appinfo" preference. The "appadstype" intent extra picks the list and the
 * title. LoadAdsInfolist parses the stored JSON and gives the chosen list to an AdUnitAdapters on
 * the ListView, and Submit adds new PointsModel entries through that adapter. Back copies the
 * adapter's values into the matching ServerInfo field, writes the whole object back and closes the
 * screen.
 */
package com.dorretor.mycoins.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorretor.mycoins.Adapters.AdUnitAdapters;
import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.HideKeyboard;
import com.dorretor.mycoins.Utils.PrintMsg;

import java.util.ArrayList;
import java.util.List;

public class AddAds extends AppCompatActivity {
    @BindView(R.id.logo_top)
    TextView AdsTitle;
    @BindView(R.id.Submit)
    TextView Submit;
    @BindView(R.id.adunitname)
    EditText AdUnitname;
    @BindView(R.id.adunitid)
    EditText AdsUnitID;
    @BindView(R.id.adtype)
    AutoCompleteTextView adtypeView;
    @BindView(R.id.AdsListView)
    ListView AdsListView;

    /**
     * Key from the "appadstype" extra, read again in onBackPressed to choose which ServerInfo
     * field receives the edited list.
     */
    private String isAppAdType;
    private Context mContext;
    private Gson gson = new Gson();
    /**
     * Parsed in LoadAdsInfolist and written back whole in onBackPressed, so the lists this screen
     * did not edit are saved unchanged.
     */
    ServerInfo serverInfo;
    private List<PointsModel> AdUnitList = new ArrayList<>();
    private AdUnitAdapters adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ads);
        ButterKnife.bind(this);
        mContext = this;
        HideKeyboard.initialize(mContext);
        // InitType creates the adapter that the Submit click handler calls, so it runs before
        // SaveAdUnit.
        InitType();
        AutoCompletAdsType();
        SaveAdUnit();
    }

    private void SaveAdUnit() {
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name = AdUnitname.getText().toString();
                String UnitID = AdsUnitID.getText().toString();
                String Type = adtypeView.getText().toString();
                // All three fields must be non-empty. For example, a name and ID with a blank type
                // gives the warning toast and adds nothing. Text is not trimmed, so a single space
                // counts as filled.
                if (Name != null && !Name.equals("") && UnitID != null && !UnitID.equals("") && Type != null && !Type.equals("")) {
                    PointsModel mod = new PointsModel();
                    mod.AdsName = Name;
                    mod.AD_ID = UnitID;
                    mod.AdsType = Type;
                    adapter.addMod(mod);
                    // Only the unit ID is cleared, so the name and type stay filled for the next
                    // entry.
                    AdsUnitID.setText("");
                } else
                    PrintMsg.ShowToast("Missing info", PrintMsg.WARNING);
            }
        });
    }

    private void InitType() {
        if (getIntent() != null) {
            isAppAdType = getIntent().getStringExtra("appadstype");
            LoadAdsInfolist(isAppAdType);
        }
    }

    private void LoadAdsInfolist(String isAppAdType) {
        // Gson returns null when no "appinfo" string is stored, and the next line turns that into
        // an empty ServerInfo.
        serverInfo = gson.fromJson(CoinsApplication.encryPreferences.getString("appinfo", null), ServerInfo.class);
        if (serverInfo == null) serverInfo = new ServerInfo();
        // An unmatched key keeps the title from the layout and leaves AdUnitList as the empty list
        // from its initializer.
        switch (isAppAdType) {
            case "SVADID":
                AdsTitle.setText("Sponsor Video Ads");
                AdUnitList = serverInfo.SVADID != null ? serverInfo.SVADID : new ArrayList<>();
                break;
            case "SAADID":
                AdsTitle.setText("Sponsor Apps Ads");
                AdUnitList = serverInfo.SAADID != null ? serverInfo.SAADID : new ArrayList<>();
                break;
            case "SBANID":
                AdsTitle.setText("Banner Ads");
                AdUnitList = serverInfo.SBANID != null ? serverInfo.SBANID : new ArrayList<>();
                break;
            case "STADID":
                AdsTitle.setText("Sponsor Default Timer Ads");
                AdUnitList = serverInfo.STADID != null ? serverInfo.STADID : new ArrayList<>();
                break;
        }
        if (AdUnitList == null)
            AdUnitList = new ArrayList<>();
        adapter = new AdUnitAdapters(mContext, AdUnitList);
        AdsListView.setAdapter(adapter);

    }

    private void AutoCompletAdsType() {
        // Suggestions come from PointsModel.getAdsType(), but Submit stores whatever text is
        // typed, whether or not it matches a suggestion.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, PointsModel.getAdsType());
        adtypeView.setThreshold(1); //will start working from first character
        adtypeView.setAdapter(adapter); //setting the adapter data into the AutoCompleteTextView
        adtypeView.setBackgroundColor(Color.WHITE);
        adtypeView.setTextColor(Color.BLACK);

    }


    @Override
    public void onBackPressed() {
        // Uses the same four keys as LoadAdsInfolist. An unmatched key saves serverInfo without
        // changes.
        switch (isAppAdType) {
            case "SVADID":
                serverInfo.SVADID = adapter.getValues();
                break;
            case "SAADID":
                serverInfo.SAADID = adapter.getValues();
                break;
            case "SBANID":
                serverInfo.SBANID = adapter.getValues();
                break;
            case "STADID":
                serverInfo.STADID = adapter.getValues();
                break;
        }

        // apply() writes the preference asynchronously, and finish() closes the activity in place
        // of the default back handling.
        CoinsApplication.encryPreferences.edit().putString("appinfo", gson.toJson(serverInfo)).apply();
        finish();
    }
}

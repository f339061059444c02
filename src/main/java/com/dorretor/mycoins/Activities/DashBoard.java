/*
 * Runs the main dashboard screen: it binds its views with ButterKnife, offers share targets for
 * the apps that are installed, and drives a countdown claim timer. On create it attaches a
 * Firebase listener to the "appinfo" node. Each data change stores the server settings in
 * encrypted preferences and in the static serverInfo, then RefreshPoints passes the bound views to
 * inherited setters, loads points and arms the claim button through TimerHit. The timer's end time
 * is kept as a formatted string under TIMER_END, so a run that is still going is shown again when
 * the screen is rebuilt. setTimerProgress runs a CountDownTimer whose ticks redraw the ring and
 * text, and whose finish brings back the claim button and reloads points; onDestroy detaches the
 * listener and cancels that timer.
 */
package com.dorretor.mycoins.Activities;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.bradaza.circularprogressview.CircularProgressView;
import com.github.thunder413.datetimeutils.DateTimeUnits;
import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorretor.mycoins.Models.ServerInfo;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.Notifications.TimeClaimNotification;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.SplashScreen;
import com.dorretor.mycoins.Utils.CoinsApplication;
import com.dorretor.mycoins.Utils.ExpandableGridView;
import com.dorretor.mycoins.Utils.PrintMsg;
import com.dorretor.mycoins.Utils.Share.FlipShareView;
import com.dorretor.mycoins.Utils.Share.ShareItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashBoard extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.AdsView)
    RelativeLayout mAdsView;
    @BindView(R.id.OV_claim_now)
    TextView mClaimNow;
    @BindView(R.id.optView)
    LinearLayout optView;
    @BindView(R.id.ShareView)
    RelativeLayout mShareView;
    @BindView(R.id.SettingsView)
    RelativeLayout mSettingsView;
    @BindView(R.id.Claimnow)
    RelativeLayout mClaimnowLayer;
    @BindView(R.id.AutoClaimLayer)
    RelativeLayout mAutoClaimLayer;
    @BindView(R.id.TimerShow)
    LinearLayout mTimerShow;
    @BindView(R.id.TimerProgressView)
    CircularProgressView mTimerProgress;
    @BindView(R.id.OV_timer_show)
    TextView mTimerInfoShow;
    @BindView(R.id.OV_timer_today_value)
    TextView mTimerTodaysPoints;
    @BindView(R.id.OV_timer_value)
    TextView mTimerTotalPoints;
    @BindView(R.id.OV_tod_value)
    TextView mTodays;
    @BindView(R.id.OV_amt_value)
    TextView mAmount;
    @BindView(R.id.OV_tot_value)
    TextView mTotals;
    @BindView(R.id.OptionsGridView)
    ExpandableGridView mOptionsGridView;
    /**
     * Shared server settings, written by the appinfo listener and read by the claim click handler,
     * the progress ring and both share paths; it stays null until the first appinfo data arrives.
     */
    public static ServerInfo serverInfo;
    /**
     * Application context, used for package lookups, logging and the notification manager rather
     * than the activity itself.
     */
    public Context mContext;
    private String TAG = DashBoard.class.getSimpleName();
    /**
     * Set true when a run starts or is resumed and false when the countdown finishes.
     */
    private boolean isTimerStarted = false;
    private boolean isTimerCompleted = false;
    private boolean isStopClick = false;
    /**
     * Filled once in onCreate; the flip menu and its click positions both index this same list.
     */
    private List<ShareItem> sharelist = new ArrayList<>();
    private ValueEventListener appInfoListener;
    /**
     * At most one countdown is kept; setTimerProgress cancels the previous one before starting
     * another, and onDestroy cancels it too.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Must come before any use of the annotated view fields, which are null until this binding
        // runs.
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        // The Firebase read is asynchronous, so points and the claim timer are set up later in the
        // listener, not by the time onCreate returns.
        LoadTaxSlabsfromServer();
        loadShareList();
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu anchored to optView is built on every tap, from whatever sharelist
                // holds at that moment.
                FlipShareView shareview = new FlipShareView.Builder(DashBoard.this, optView)
                        .addItems(sharelist)
                        .setItemDuration(100)
                        .setBackgroundColor(0x60000000)
                        .setAnimType(0).create();
                shareview.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position maps straight into sharelist because the menu was built
                        // from that list in the same order.
                        PrintMsg.setLog(mContext,sharelist.get(position).title);
                        openShare(sharelist.get(position));
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    /**
     * Adds an entry for each of five sharing apps only when that package can be launched, then
     * always appends "More" with a null package, so the list is never empty and "More" is always
     * last.
     */
    private void loadShareList() {
        if (isPackageInstalled(mContext,"com.facebook.katana"))
            sharelist.add(new ShareItem("Facebook", -1, 0xFF43549C,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.facebook),"com.facebook.katana"));
        if (isPackageInstalled(mContext,"com.google.android.apps.plus"))
            sharelist.add(new ShareItem("Google+", -1, 0xFFD9392D,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.google),"com.google.android.apps.plus"));
        if (isPackageInstalled(mContext,"com.whatsapp"))
            sharelist.add(new ShareItem("WhatsApp", -1, 0xFF128C7E,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.whatsapp),"com.whatsapp"));
        if (isPackageInstalled(mContext,"com.twitter.android"))
            sharelist.add(new ShareItem("Twitter", -1, 0xFF00ACED,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.twitter),"com.twitter.android"));
        if (isPackageInstalled(mContext,"com.instagram.android"))
            sharelist.add(new ShareItem("Instagram", -1, 0xFF8A3AB9,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.instagram),"com.instagram.android"));
        sharelist.add(new ShareItem("More", -1, 0xFF676B67,
                BitmapFactory.decodeResource(getResources(), R.mipmap.more),null));
    }
    /**
     * An app counts as installed only when it has a launch intent and at least one activity
     * resolves for that intent under MATCH_DEFAULT_ONLY; a package with no launcher entry yields
     * false.
     */
    public static boolean isPackageInstalled(Context context,String packagename) {
        boolean found = true;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        if (intent != null) {
            List<ResolveInfo> app_list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            found = !app_list.isEmpty();
        } else
            found = false;
        return found;
    }
    private void LoadTaxSlabsfromServer() {
        if(Constant.isNetworkAvaliable()){
            // The listener stays attached until onDestroy, so every change under "appinfo" runs
            // this again and repeats RefreshPoints() and TimerHit(). Points and the claim timer
            // are set up only from here, so with no network at start they stay unset.
            appInfoListener = FirebaseDatabase.getInstance().getReference().child("appinfo").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Every non-null child overwrites the stored settings and serverInfo, so when
                    // there are several children the last one wins.
                    for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                        ServerInfo note = noteDataSnapshot.getValue(ServerInfo.class);
                        if (note != null) {
                            // The whole object is cached as JSON, and its short URL is also stored
                            // under its own key.
                            CoinsApplication.encryPreferences.edit().putString("appinfo", gson.toJson(note)).apply();
                            CoinsApplication.encryPreferences.edit().putString("app_short_url", note.shortUrl).apply();
                            PrintMsg.setLog(null, "Server Info : " + gson.toJson(note));
                            serverInfo = note;
                            if (serverInfo == null)
                                serverInfo = new ServerInfo();
                            checkforUpdate();
                        }
                    }
                    // Runs once per data change after the loop, even when the snapshot has no
                    // children.
                    RefreshPoints();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Resumes a run whose TIMER_END is still ahead of now, then installs the claim button's click
     * handler; being called on each appinfo change, it replaces the previous handler each time.
     */
    private void TimerHit() {
        PrintMsg.setLog(this,"TimerHit service");
        Calendar calendar = Calendar.getInstance();
        System.out.println("Original = " + calendar.getTime());
        Date currentDate = calendar.getTime();
        boolean reClaim = checkisClaimTimer(currentDate);
        if (reClaim) {
            isTimerStarted = true;
            PrintMsg.setLog(this,"Already Started service");
            String endTime = CoinsApplication.encryPreferences.getString("TIMER_END", null);
            // Restarts the countdown from now to the stored end, so the ring shows only the time
            // that is left.
            setTimerProgress(Constant.getDate(currentDate, null), endTime);
        }
        mClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintMsg.setLog(DashBoard.this,"TimerHit setOnClickListener");
                // A claim needs network, loaded settings and checkforUpdate() returning true; with
                // network but either of the other two missing, the tap does nothing, and with no
                // network a network message is shown.
                if (Constant.isNetworkAvaliable() && serverInfo!=null && checkforUpdate()) {
                    // The server can block claiming with isStopClick, in which case its isStopMsg
                    // text is shown instead.
                    if (!serverInfo.isStopClick) {

                        Calendar calendar = Calendar.getInstance();
                        System.out.println("Original = " + calendar.getTime());
                        Date currentDate = calendar.getTime();
                        // Checked again on click so a tap during a run that is still going resumes
                        // its display instead of starting a new run.
                        boolean reClaim = checkisClaimTimer(currentDate);
                        if (!reClaim) {
                            isTimerStarted = true;
                            CoinsApplication.encryPreferences.edit().putString("TIMER_START", Constant.getDate(currentDate, null)).apply();
                            // The run length is default_timer minutes, e.g. a start of 10:00:00
                            // with default_timer 30 gives a TIMER_END of 10:30:00.
                            calendar.add(Calendar.MINUTE, serverInfo.default_timer);
                            Date stopDate = calendar.getTime();
                            CoinsApplication.encryPreferences.edit().putString("TIMER_END", Constant.getDate(stopDate, null)).apply();
                            setTimerProgress(Constant.getDate(currentDate, null), Constant.getDate(stopDate, null));
                            // -1 is the default when the preference was never written; only a
                            // stored value of 1 schedules the reminder.
                            int showNotif = CoinsApplication.encryPreferences.getInt("user_info_notification",-1);
                            if (showNotif!=-1 && showNotif==1)
                                scheduleNotification(serverInfo.default_timer*60*1000);
                            ShowAutotimerads();
                            PrintMsg.setLog(DashBoard.this,"Started service");
                        } else {
                            PrintMsg.setLog(DashBoard.this,"Already Started service");
                            String endTime = CoinsApplication.encryPreferences.getString("TIMER_END", null);
                            setTimerProgress(Constant.getDate(currentDate, null), endTime);
                        }
                    } else if (serverInfo != null && serverInfo.isStopClick) {
                        PrintMsg.ShowToast(serverInfo.isStopMsg, PrintMsg.INFO);
                    }
                } else if(!Constant.isNetworkAvaliable()){
                    PrintMsg.showNetwork();
                }
            }
        });
    }

    /**
     * Clears notification 0, then sets an alarm that broadcasts to TimeClaimNotification with id 1
     * and a built notification. Request code 0 with FLAG_UPDATE_CURRENT reuses the same
     * PendingIntent, so a later call replaces the pending alarm and its extras.
     */
    private void scheduleNotification(int delay) {

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(0);

        Intent notificationIntent = new Intent(this, TimeClaimNotification.class);
        notificationIntent.putExtra(TimeClaimNotification.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(TimeClaimNotification.NOTIFICATION, getNotification());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // fire once the claim timer has run out
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Elapsed-realtime time counts from boot, so changing the wall clock does not move the
        // alarm, and the WAKEUP type wakes the device to deliver it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);

    }

    /**
     * Tapping the notification opens SplashScreen, and auto-cancel removes it once tapped.
     */
    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(Constant.APP_NAME+" Claim!!!");
        builder.setContentText("Now "+Constant.APP_NAME+ " is Ready to Claim!!!");
        builder.setSmallIcon(R.drawable.new_logo_mobile);
        builder.setAutoCancel(true);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        return builder.build();
    }


    /**
     * Returns true only while the stored TIMER_END is later than now. Now is formatted and parsed
     * back with the same pattern, so both sides are compared at whole-second precision. No stored
     * end, or a parse failure, gives false. Example: end 10:30:00 and now 10:29:30 differ by 30
     * seconds, which is positive, so a run is in progress.
     */
    private boolean checkisClaimTimer(Date currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            String endTime = CoinsApplication.encryPreferences.getString("TIMER_END", null);
            if (endTime != null) {
                Date dateNow = sdf.parse(Constant.getDate(currentDate, null));
                Date dateEnd = sdf.parse(endTime);
                int diff = DateTimeUtils.getDateDiff(dateEnd, dateNow, DateTimeUnits.SECONDS);
                if (diff > 0)
                    return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Both dates are strings in the stored format; their gap in milliseconds becomes the countdown
     * length, ticking once a second. Callers pass a TIMER_END that is known to exist.
     */
    private void setTimerProgress(String currentDate, String stopDate) {

        mClaimNow.setVisibility(View.GONE);
        mTimerShow.setVisibility(View.VISIBLE);
        int diff = DateTimeUtils.getDateDiff(stopDate, currentDate, DateTimeUnits.MILLISECONDS);
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(diff, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                showTimerProgress(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                showTimerProgress(0, true);
            }
        }.start();
    }

    /**
     * The ring's maximum is the full run in seconds, e.g. 60*30 = 1800 for a 30-minute timer, and
     * its progress is the seconds left. It reads serverInfo, so it relies on the settings having
     * loaded.
     */
    private void showTimerProgress(long millisUntilFinished, boolean isCompleted) {
        mTimerProgress.setMax(60 * serverInfo.default_timer);
        mTimerProgress.setProgress(Constant.getTimerinSeconds(millisUntilFinished), true);
        mTimerInfoShow.setText(Constant.getTimefromMilliseconds(millisUntilFinished));
        if (millisUntilFinished > 0) {
            if (mClaimNow.getVisibility() == View.VISIBLE) {
                mClaimNow.setVisibility(View.GONE);
                mTimerShow.setVisibility(View.VISIBLE);
            }
        } else {
            if (isCompleted) {
                isTimerStarted = false;
                // The visibility test makes the finish branch reload points only once per run,
                // when the claim button is still hidden.
                if (mClaimNow.getVisibility() == View.GONE) {
                    mClaimNow.setVisibility(View.VISIBLE);
                    mTimerShow.setVisibility(View.GONE);
                    /**
                     * Adding POINTS TO DASHBOARD
                     * */
                    LoadPoint();
                }
            }
        }
    }


    /**
     * Runs on every appinfo change, passing the bound views to inherited setters before loading
     * points and arming the timer.
     */
    private void RefreshPoints() {

        setadsBannerView(mAdsView);
        setmClaimNow(mClaimNow);
        setmTimerShow(mTimerShow);
        setmTodayPoints(mTodays);
        setmTotalInAmount(mAmount);
        setmTotalPoints(mTotals);
        setmPointsGridView(mOptionsGridView);
        setmTimerTotalPoints(mTimerTotalPoints);
        setmTimerTodaysPoints(mTimerTodaysPoints);
        setmTimerProgress(mTimerProgress);
        setmTimerInfoShow(mTimerInfoShow);
        LoadPoint();
        // The settings tap is registered only here, so it has no effect until appinfo data has
        // arrived.
        mSettingsView.setOnClickListener(this);
        TimerHit();

    }

    /**
     * Compares the given class name with each running service reported by the activity manager.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaches from the same "appinfo" path the listener was added on, so later changes stop
        // calling into this finished activity.
        if (appInfoListener != null) FirebaseDatabase.getInstance().getReference().child("appinfo").removeEventListener(appInfoListener);
        // Stops ticks that would otherwise keep updating views after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SettingsView:
                Intent settings = new Intent(this, UserSettings.class);
                startActivity(settings);
                break;
        }
    }


    /**
     * Dispatches on the lowercased title; a title that matches no case does nothing.
     */
    public void openShare(ShareItem item) {
        switch (item.title.toLowerCase()){
            case "facebook": case "google+": case "whatsapp": case "twitter":
            case "instagram":
                OpenShare(item);
                break;
            case "more":
                OpenMore(item);
                break;
        }
    }

    private void OpenMore(ShareItem item) {
        // Before appinfo has loaded, a new ServerInfo gives the cached short URL or the store link.
        String shareBody = "Start Earning your coins by installing " + Constant.APP_NAME + "\n" + (serverInfo != null ? serverInfo : new ServerInfo()).shortUrl;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Earn Coins by " + Constant.APP_NAME);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share " + Constant.APP_NAME + " with your Friends"));

    }

    /**
     * setPackage limits the send to the chosen app; the ACTION_MAIN given to the constructor is
     * replaced at once by ACTION_SEND.
     */
    private void OpenShare(ShareItem item) {
        Intent shareIntent = new Intent(Intent.ACTION_MAIN);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(item.packagename);
        shareIntent.setType("text/plain");
        // Falls back to a fresh ServerInfo when settings have not loaded, as OpenMore does.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Earn Coins by " + Constant.APP_NAME + "\n" + (serverInfo != null ? serverInfo : new ServerInfo()).shortUrl);
        startActivity(shareIntent);
    }
}

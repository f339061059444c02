/*
 * Binds DashBoard's annotated view fields to views in the layout and clears them again, in the
 * form ButterKnife generates for a target class. The one-argument constructor searches the
 * activity window's decor view, and the two-argument one looks up each id under the given root
 * view. unbind nulls every bound field and drops the target, so the binding can be used only once.
 */
package com.dorretor.mycoins.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.bradaza.circularprogressview.CircularProgressView;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.ExpandableGridView;

public class DashBoard_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private DashBoard target;

  @UiThread
  public DashBoard_ViewBinding(DashBoard target) {
    // Uses the activity's whole window as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashBoard_ViewBinding(DashBoard target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or its view has the wrong type, and the quoted
    // field name goes into that error.
    target.mAdsView = Utils.findRequiredViewAsType(source, R.id.AdsView, "field 'mAdsView'", RelativeLayout.class);
    target.mClaimNow = Utils.findRequiredViewAsType(source, R.id.OV_claim_now, "field 'mClaimNow'", TextView.class);
    target.optView = Utils.findRequiredViewAsType(source, R.id.optView, "field 'optView'", LinearLayout.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.ShareView, "field 'mShareView'", RelativeLayout.class);
    target.mSettingsView = Utils.findRequiredViewAsType(source, R.id.SettingsView, "field 'mSettingsView'", RelativeLayout.class);
    target.mClaimnowLayer = Utils.findRequiredViewAsType(source, R.id.Claimnow, "field 'mClaimnowLayer'", RelativeLayout.class);
    target.mAutoClaimLayer = Utils.findRequiredViewAsType(source, R.id.AutoClaimLayer, "field 'mAutoClaimLayer'", RelativeLayout.class);
    target.mTimerShow = Utils.findRequiredViewAsType(source, R.id.TimerShow, "field 'mTimerShow'", LinearLayout.class);
    target.mTimerProgress = Utils.findRequiredViewAsType(source, R.id.TimerProgressView, "field 'mTimerProgress'", CircularProgressView.class);
    target.mTimerInfoShow = Utils.findRequiredViewAsType(source, R.id.OV_timer_show, "field 'mTimerInfoShow'", TextView.class);
    target.mTimerTodaysPoints = Utils.findRequiredViewAsType(source, R.id.OV_timer_today_value, "field 'mTimerTodaysPoints'", TextView.class);
    target.mTimerTotalPoints = Utils.findRequiredViewAsType(source, R.id.OV_timer_value, "field 'mTimerTotalPoints'", TextView.class);
    target.mTodays = Utils.findRequiredViewAsType(source, R.id.OV_tod_value, "field 'mTodays'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.OV_amt_value, "field 'mAmount'", TextView.class);
    target.mTotals = Utils.findRequiredViewAsType(source, R.id.OV_tot_value, "field 'mTotals'", TextView.class);
    target.mOptionsGridView = Utils.findRequiredViewAsType(source, R.id.OptionsGridView, "field 'mOptionsGridView'", ExpandableGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoard target = this.target;
    // Guards against unbinding twice, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set, so the activity keeps no references to its views
    // after unbinding.
    target.mAdsView = null;
    target.mClaimNow = null;
    target.optView = null;
    target.mShareView = null;
    target.mSettingsView = null;
    target.mClaimnowLayer = null;
    target.mAutoClaimLayer = null;
    target.mTimerShow = null;
    target.mTimerProgress = null;
    target.mTimerInfoShow = null;
    target.mTimerTodaysPoints = null;
    target.mTimerTotalPoints = null;
    target.mTodays = null;
    target.mAmount = null;
    target.mTotals = null;
    target.mOptionsGridView = null;
  }
}

/*
 * ButterKnife view binding for AppSettings: the constructor looks up each view by id under the
 * given root and assigns it to the activity's matching field, and unbind clears those fields.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, naming the quoted
 * field in the message.
 */
package com.dorretor.mycoins.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.NonScrollListView;

public class AppSettings_ViewBinding implements Unbinder {
  private AppSettings target;

  @UiThread
  public AppSettings_ViewBinding(AppSettings target) {
    // Uses the window's decor view as root, so it must run after setContentView, as
    // AppSettings.onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettings_ViewBinding(AppSettings target, View source) {
    this.target = target;

    target.defaultTimer = Utils.findRequiredViewAsType(source, R.id.dTimer, "field 'defaultTimer'", EditText.class);
    target.autoTimer = Utils.findRequiredViewAsType(source, R.id.autoTimer, "field 'autoTimer'", EditText.class);
    target.withdrawer = Utils.findRequiredViewAsType(source, R.id.wdLimit, "field 'withdrawer'", EditText.class);
    target.taxSlabList = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'taxSlabList'", NonScrollListView.class);
    target.SaveInfo = Utils.findRequiredViewAsType(source, R.id.SaveInfo, "field 'SaveInfo'", RelativeLayout.class);
    target.AddTaxSlab = Utils.findRequiredViewAsType(source, R.id.AddTaxSlab, "field 'AddTaxSlab'", RelativeLayout.class);
    target.RemoveTaxSlabs = Utils.findRequiredViewAsType(source, R.id.RemoveTaxSlabs, "field 'RemoveTaxSlabs'", RelativeLayout.class);
    target.addSAppsAds = Utils.findRequiredViewAsType(source, R.id.addSAppsAds, "field 'addSAppsAds'", RelativeLayout.class);
    target.addSVideoAds = Utils.findRequiredViewAsType(source, R.id.addSVideoAds, "field 'addSVideoAds'", RelativeLayout.class);
    target.addATimerAds = Utils.findRequiredViewAsType(source, R.id.addATimerAds, "field 'addATimerAds'", RelativeLayout.class);
    target.addDTimerAds = Utils.findRequiredViewAsType(source, R.id.addDTimerAds, "field 'addDTimerAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettings target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any AppSettings code that still touches the views gets a
    // NullPointerException.
    target.defaultTimer = null;
    target.autoTimer = null;
    target.withdrawer = null;
    target.taxSlabList = null;
    target.SaveInfo = null;
    target.AddTaxSlab = null;
    target.RemoveTaxSlabs = null;
    target.addSAppsAds = null;
    target.addSVideoAds = null;
    target.addATimerAds = null;
    target.addDTimerAds = null;
  }
}

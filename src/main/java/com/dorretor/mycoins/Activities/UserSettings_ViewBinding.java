/*
 * ButterKnife binding for UserSettings. The one-argument constructor resolves views from the
 * activity window's decor view, and the two-argument one from any root view. Each required view is
 * looked up by id and cast to its field's type, and unbind nulls those five fields.
 */
package com.dorretor.mycoins.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretor.mycoins.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public class UserSettings_ViewBinding implements Unbinder {
  private UserSettings target;

  @UiThread
  public UserSettings_ViewBinding(UserSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettings_ViewBinding(UserSettings target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or names a view of
    // another type, so the layout must contain all five.
    target.AddAppInfoSettings = Utils.findRequiredViewAsType(source, R.id.AddAppInfoSettings, "field 'AddAppInfoSettings'", RelativeLayout.class);
    target.SaveUser = Utils.findRequiredViewAsType(source, R.id.SaveUser, "field 'SaveUser'", RelativeLayout.class);
    target.mNotification = Utils.findRequiredViewAsType(source, R.id.mSwitchButton, "field 'mNotification'", SwitchMultiButton.class);
    target.mBitcoinAddress = Utils.findRequiredViewAsType(source, R.id.bitcoinInput, "field 'mBitcoinAddress'", EditText.class);
    target.mFaqListView = Utils.findRequiredViewAsType(source, R.id.FaqListView, "field 'mFaqListView'", ExpandableListView.class);
  }

  /**
   * target is cleared before the fields, so a second call throws IllegalStateException, and the
   * activity's view fields are null afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AddAppInfoSettings = null;
    target.SaveUser = null;
    target.mNotification = null;
    target.mBitcoinAddress = null;
    target.mFaqListView = null;
  }
}

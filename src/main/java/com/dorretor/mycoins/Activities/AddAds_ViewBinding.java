/*
 * Connects the six view fields of AddAds to layout views by resource ID, and clears them again.
 * The one-argument constructor uses the window's decor view as the root. Each lookup casts to the
 * field's type and throws if the view is absent or of another type.
 */
package com.dorretor.mycoins.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretor.mycoins.R;

public class AddAds_ViewBinding implements Unbinder {
  private AddAds target;

  @UiThread
  public AddAds_ViewBinding(AddAds target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAds_ViewBinding(AddAds target, View source) {
    this.target = target;

    target.AdsTitle = Utils.findRequiredViewAsType(source, R.id.logo_top, "field 'AdsTitle'", TextView.class);
    target.Submit = Utils.findRequiredViewAsType(source, R.id.Submit, "field 'Submit'", TextView.class);
    target.AdUnitname = Utils.findRequiredViewAsType(source, R.id.adunitname, "field 'AdUnitname'", EditText.class);
    target.AdsUnitID = Utils.findRequiredViewAsType(source, R.id.adunitid, "field 'AdsUnitID'", EditText.class);
    target.adtypeView = Utils.findRequiredViewAsType(source, R.id.adtype, "field 'adtypeView'", AutoCompleteTextView.class);
    target.AdsListView = Utils.findRequiredViewAsType(source, R.id.AdsListView, "field 'AdsListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAds target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the check above catches any later call.
    this.target = null;

    target.AdsTitle = null;
    target.Submit = null;
    target.AdUnitname = null;
    target.AdsUnitID = null;
    target.adtypeView = null;
    target.AdsListView = null;
  }
}

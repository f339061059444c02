/*
 * ButterKnife binding that fills SponsorVideos' mLoading and NoOfferLayer by id, from the window's
 * decor view or from a given root view, and nulls them on unbind.
 */
package com.dorretor.mycoins.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretor.mycoins.R;

public class SponsorVideos_ViewBinding implements Unbinder {
  private SponsorVideos target;

  @UiThread
  public SponsorVideos_ViewBinding(SponsorVideos target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SponsorVideos_ViewBinding(SponsorVideos target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.LoadingView, "field 'mLoading'", LinearLayout.class);
    target.NoOfferLayer = Utils.findRequiredViewAsType(source, R.id.NoOfferLayer, "field 'NoOfferLayer'", LinearLayout.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SponsorVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.NoOfferLayer = null;
  }
}

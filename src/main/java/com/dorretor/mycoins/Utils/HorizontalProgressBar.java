/*
 * Passes the platform horizontal style as defStyleAttr, so layouts using this view need no style
 * attribute.
 */
package com.dorretor.mycoins.Utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal ProgressBar that moves to a new value with a short animation.
 */
public class HorizontalProgressBar extends ProgressBar {
    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressWithAnim(int progress) {
        // Animates the "progress" property from its current value over 500 ms. A new call starts
        // another animator without cancelling one already running.
        ObjectAnimator.ofInt(this, "progress", progress).setDuration(500).start();
    }
}

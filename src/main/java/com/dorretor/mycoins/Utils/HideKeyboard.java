/*
 * Sets the soft-input state on the window of the given context when that context is an Activity;
 * any other context is ignored.
 */
package com.dorretor.mycoins.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Keeps the soft keyboard hidden when a screen with fields opens; it shows when a field is tapped.
 */
public class HideKeyboard {
    public static void initialize(Context context) {
        if (context instanceof Activity)
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

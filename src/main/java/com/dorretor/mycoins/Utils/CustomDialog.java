/*
 * Inflates custom_dialog without a platform title bar and keeps its four text views for the
 * setters. Nothing here dismisses the dialog on a button click, so each listener passed in decides
 * whether to close it. Cancelability is left at the Dialog default unless setApkUpdate changes it.
 */
package com.dorretor.mycoins.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorretor.mycoins.R;

/**
 * Two-button popup with a title and a subtitle, built by PrintMsg.ShowPopUp.
 */
public class CustomDialog extends Dialog {
    private final TextView title, subtitle, positive, negative;

    public CustomDialog(Context context) {
        super(context);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        title = findViewById(R.id.dialog_title);
        subtitle = findViewById(R.id.dialog_subtitle);
        positive = findViewById(R.id.dialog_positive);
        negative = findViewById(R.id.dialog_negative);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument comes
     * here, but any other CharSequence goes to the hidden window title instead.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setPositiveLabel(String label) {
        positive.setText(label);
    }

    public void setNegativeLabel(String label) {
        negative.setText(label);
    }

    public void setBoldPositiveLabel(boolean bold) {
        // With a null typeface, TextView uses the default family in the chosen style.
        positive.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }

    /**
     * An update popup is answered with one of its buttons; Back and outside taps don't close it.
     */
    public void setApkUpdate(boolean isApkUpdate) {
        setCancelable(!isApkUpdate);
    }
}

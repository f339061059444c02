/*
 * Shows a non-cancelable dialog for entering a tax slab whose minimum is prefilled and locked. The
 * constructor builds the dialog and stores the listener and minimum. initViews then finds the
 * fields, attaches NumberTextWatcher to both amount fields, wires the buttons and shows the
 * dialog. OK hands the three parsed integers to the listener but leaves the dialog open; the No
 * button or Dismiss closes it.
 */
package com.dorretor.mycoins.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorretor.mycoins.Listeners.TaxSlabListener;
import com.dorretor.mycoins.R;

public class AddTaxSlabView {
    private Dialog dialog;
    private TextView dialogButtonOk;
    private TextView dialogButtonNo;
    private TaxSlabListener mListener;
    private EditText MinValue;
    private EditText MaxValue;
    private EditText Percentage;
    private String minValue = "";

    public AddTaxSlabView(Context context, String min,TaxSlabListener mListener) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_add_tax_slab);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both flags off, back presses and outside touches are ignored, so only No or Dismiss
        // closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(null);
        this.mListener = mListener;
        // Must be set before initViews, which copies it into the locked minimum field.
        minValue = min;

        initViews();
    }

    public void Dismiss() {
        dialog.dismiss();
    }

    private void initViews() {
        dialogButtonOk = dialog.findViewById(R.id.dialogButtonOk);
        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

        MinValue = dialog.findViewById(R.id.minAmt);
        MaxValue = dialog.findViewById(R.id.maxAmt);
        Percentage = dialog.findViewById(R.id.taxPercentage);

        MinValue.addTextChangedListener(new NumberTextWatcher(MinValue));
        MaxValue.addTextChangedListener(new NumberTextWatcher(MaxValue));

        // The text is set after the watcher is attached, so the prefilled minimum also passes
        // through NumberTextWatcher.
        MinValue.setText(minValue);
        MinValue.setEnabled(false);
        MinValue.setClickable(false);
        MinValue.setFocusable(false);
        MinValue.setFocusableInTouchMode(false);
        MinValue.setOnClickListener(null);

        if (dialogButtonOk != null) {
            dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null) {
                        // All three fields must be non-empty; otherwise the tap does nothing.
                        if (CheckView(MinValue) && CheckView(MaxValue) && CheckView(Percentage)) {
                            // Commas are stripped before parsing, so "1,500" becomes 1500. Text
                            // that still isn't a plain integer, or that exceeds int range, makes
                            // parseInt throw NumberFormatException.
                            int Min = Integer.parseInt(MinValue.getText().toString().replaceAll(",", ""));
                            int Max = Integer.parseInt(MaxValue.getText().toString().replaceAll(",", ""));
                            int perc = Integer.parseInt(Percentage.getText().toString().replaceAll(",", ""));
                            mListener.Sucess(Min,Max,perc);
                        }
                    }
                }
            });
        }

        if (dialogButtonNo != null) {
            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
    private boolean CheckView(EditText view){
        return !view.getText().toString().equals("") && view.getText().toString() != null;
    }
}

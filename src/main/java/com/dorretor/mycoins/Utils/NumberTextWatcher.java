/*
 * Attached to an EditText and given that same field. On every change it strips commas, parses the
 * rest, and, when the grouped form differs, rewrites the field and moves the cursor to the end.
 */
package com.dorretor.mycoins.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorretor.mycoins.Network.Constant;

/**
 * Groups the digits of an amount with commas as they are typed: "1500" shows "1,500".
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Commas go first so already grouped text still parses: typing "0" after "1,500" gives
        // "1,5000", which parses as 15000 and shows "15,000".
        String digits = s.toString().replaceAll(",", "");
        // An empty field stays empty rather than turning into 0.
        if (digits.isEmpty()) return;
        try {
            String grouped = Constant.getFormattedNumber(Integer.parseInt(digits));
            if (!grouped.equals(s.toString())) {
                // Detaching around setText stops the rewrite from calling this watcher again.
                editText.removeTextChangedListener(this);
                editText.setText(grouped);
                editText.setSelection(grouped.length());
                editText.addTextChangedListener(this);
            }
        } catch (NumberFormatException e) {
            PrintMsg.setLog(null, "Not a number : " + digits);
        }
    }
}

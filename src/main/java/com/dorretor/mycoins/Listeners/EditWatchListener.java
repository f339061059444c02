/*
 * Callbacks that pass the entered text before, during and after a change.
 */
package com.dorretor.mycoins.Listeners;

public interface EditWatchListener {
    void beforeTextChanged(String addresscode);

    void onTextChanged(String addresscode);

    void afterTextChanged(String addresscode);

}

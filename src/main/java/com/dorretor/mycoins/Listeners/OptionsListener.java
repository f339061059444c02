/*
 * Callback that OptionsAdapter invokes with the position of a tapped row.
 */
package com.dorretor.mycoins.Listeners;

public interface OptionsListener {
    void onOption(int pos);
}

/*
 * Callback with two outcomes, Success or Failed, that carries no data.
 */
package com.dorretor.mycoins.Listeners;

public interface OnClickListener {

    void Success();

    void Failed();
}

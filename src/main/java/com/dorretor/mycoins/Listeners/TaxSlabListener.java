/*
 * Callback reporting success with minimum, maximum and tax integers.
 */
package com.dorretor.mycoins.Listeners;

public interface TaxSlabListener {

    void Sucess(int min,int max,int tax);
}

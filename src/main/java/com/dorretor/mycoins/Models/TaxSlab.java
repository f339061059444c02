/*
 * One tax bracket; TaxSlabAdapters shows a bound of 0 as having no limit.
 */
package com.dorretor.mycoins.Models;

public class TaxSlab {
    public int MinAmount,MaxAmount,TaxPercentage;

    public TaxSlab() {
    }
}

/*
 * Changes only measurement; adapters, clicks and item views work as in GridView.
 */
package com.dorretor.mycoins.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its items, for use inside a scrolling screen.
 */
public class ExpandableGridView extends GridView {
    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size (Integer.MAX_VALUE >> 2, since the top two bits
        // of a MeasureSpec hold the mode) lets GridView measure every row, so the outer scroller
        // does the scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

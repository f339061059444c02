/*
 * Builder collects the activity, anchor, items and animation settings, and create() builds the
 * whole overlay in the constructor. The constructor attaches the overlay straight to the
 * activity's content frame, so there is no separate show step. The overlay covers the content
 * frame with a tinted, clickable background and puts a column of rows at the end edge, its top
 * just below the anchor. Both click paths remove the overlay before calling the listener set
 * through setOnFlipClickListener; without a listener, taps just close it.
 */
package com.dorretor.mycoins.Utils.Share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Share panel laid over the screen below an anchor view: one row per item (its bitmap and title on
 * its colour), the rows flipping in one after another. A tap on a row reports its position, a tap
 * outside reports dismiss(); either closes the panel.
 */
public class FlipShareView extends FrameLayout {
    private OnFlipClickListener mListener;

    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    private FlipShareView(final Builder builder) {
        super(builder.activity);
        setBackgroundColor(builder.backgroundColor);
        // Clickable so taps outside the rows land here instead of reaching the screen below.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // The listener is read at click time, so one set after create() still gets events.
                if (mListener != null) mListener.dismiss();
            }
        });
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        int[] anchorAt = new int[2], contentAt = new int[2];
        // The anchor must already be laid out; before layout its position and height read as 0.
        builder.anchor.getLocationInWindow(anchorAt);
        content.getLocationInWindow(contentAt);
        LinearLayout rows = new LinearLayout(builder.activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        LayoutParams rowsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END);
        // Both positions are in window coordinates, so their difference is the anchor's offset
        // inside the content frame. For example, anchor top 300, content top 75 and anchor height
        // 48 put the rows at 273.
        rowsParams.topMargin = anchorAt[1] - contentAt[1] + builder.anchor.getHeight();
        addView(rows, rowsParams);
        // 12 dp in pixels, for example 36 at density 3.0. Row padding and the 36 dp icon size are
        // multiples of it.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < builder.items.size(); i++) {
            ShareItem item = builder.items.get(i);
            LinearLayout row = new LinearLayout(builder.activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad * 2, pad / 2);
            row.setBackgroundColor(item.bgColor);
            ImageView icon = new ImageView(builder.activity);
            icon.setImageBitmap(item.bitmap);
            row.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            TextView title = new TextView(builder.activity);
            title.setText(item.title);
            title.setTextColor(item.titleColor);
            title.setPadding(pad, 0, 0, 0);
            row.addView(title);
            // Copied into a final local so each row's listener reports its own index.
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    if (mListener != null) mListener.onItemClick(position);
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Only one axis starts at -90; animating both axes to 0 leaves the other one
            // unchanged.
            if (builder.animType == 0) row.setRotationX(-90);
            else row.setRotationY(-90);
            // The start delay grows with the index. With the default 300 ms each row starts as the
            // previous one ends, so row 2 starts at 600 ms and is flat at 900 ms.
            row.animate().rotationX(0).rotationY(0).setStartDelay((long) i * builder.itemDuration)
                    .setDuration(builder.itemDuration).start();
        }
        // Attached only after every row is built, as the topmost child of the content frame,
        // filling it.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnFlipClickListener(OnFlipClickListener listener) {
        mListener = listener;
    }

    private void close() {
        // Removes the overlay only while it is still attached. Nothing here adds it back, so
        // another panel needs another create().
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private final List<ShareItem> items = new ArrayList<>();
        /**
         * Used both as each row's flip length and as the gap between row starts, in milliseconds.
         */
        private int itemDuration = 300;
        /**
         * Default tint is black at alpha 0x60, about 38% opaque.
         */
        private int backgroundColor = 0x60000000;
        private int animType;

        public Builder(Activity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }

        public Builder addItems(List<ShareItem> list) {
            // The items are copied into the builder's own list, so later changes to the caller's
            // list don't affect the panel.
            items.addAll(list);
            return this;
        }

        public Builder setItemDuration(int duration) {
            itemDuration = duration;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * 0 flips the rows in about their horizontal axis, any other value about their vertical axis.
         */
        public Builder setAnimType(int type) {
            animType = type;
            return this;
        }

        public FlipShareView create() {
            return new FlipShareView(this);
        }
    }
}

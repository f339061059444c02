/*
 * Shows OptionsObject entries as custom_options_view rows with a title, value, count, icon and a
 * HorizontalProgressBar tinted with the entry's colour. A tap on any part of a row becomes an
 * onOption(position) call on the OptionsListener given to setmListener. setmListener returns the
 * adapter, so it can be chained after the constructor. If no listener is set, taps do nothing.
 */
package com.dorretor.mycoins.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorretor.mycoins.Listeners.OptionsListener;
import com.dorretor.mycoins.Models.OptionsObject;
import com.dorretor.mycoins.R;
import com.dorretor.mycoins.Utils.HorizontalProgressBar;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, and every later read uses
     * that list.
     */
    private List<OptionsObject> values = new ArrayList<OptionsObject>();
    LayoutInflater inflater = null;
    private Context mContext;
    private OptionsListener mListener;

    public OptionsAdapter(Context c, List<OptionsObject> mData) {
        mContext = c;
        values = mData;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public OptionsAdapter setmListener(OptionsListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public OptionsObject getItem(final int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled view, a row is inflated and its six child views are cached in a
        // ViewHolder stored as the tag; a reused row gets them back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_options_view, null);
            holder = new ViewHolder();
            holder.Title = convertView.findViewById(R.id.view_title);
            holder.OptLayer = convertView.findViewById(R.id.OptionLayer);
            holder.Value = convertView.findViewById(R.id.view_value);
            holder.Total = convertView.findViewById(R.id.view_total);
            holder.Icon = convertView.findViewById(R.id.view_icon);
            holder.ProgressBar = convertView.findViewById(R.id.progressbar);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        OptionsObject Obj = values.get(position);
        holder.Title.setText(Obj.Title);
        holder.Value.setText(Obj.Value);
        // The count text is empty when minProg is 0 or ID is 3, and minProg otherwise; for
        // example, minProg 250 with ID 1 shows "250", but minProg 250 with ID 3 shows nothing.
        holder.Total.setText(Obj.minProg==0?"":""+(Obj.ID==3?"":Obj.minProg));
        holder.ProgressBar.setMax(Obj.maxProg);
        holder.ProgressBar.setProgressWithAnim(Obj.minProg);
        // parseColor needs a readable colour string such as "#FF8800" and throws
        // IllegalArgumentException otherwise; SRC_IN paints the drawable's shape in that single
        // colour.
        holder.ProgressBar.getProgressDrawable().setColorFilter(Color.parseColor(Obj.ProgressColor), PorterDuff.Mode.SRC_IN);
        holder.Icon.setImageResource(Obj.Icon);
        // Each of the six views gets its own listener, so a tap on any of them reports the same
        // position.
        holder.Title.setOnClickListener(new optionsClicked(position));
        holder.Value.setOnClickListener(new optionsClicked(position));
        holder.Total.setOnClickListener(new optionsClicked(position));
        holder.ProgressBar.setOnClickListener(new optionsClicked(position));
        holder.Icon.setOnClickListener(new optionsClicked(position));
        holder.OptLayer.setOnClickListener(new optionsClicked(position));
        return convertView;
    }

    private class optionsClicked implements View.OnClickListener {

        /**
         * The position is captured at bind time; getView creates a new listener on every bind, so
         * a reused row reports its current position.
         */
        private int pos;

        public optionsClicked(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null)
                mListener.onOption(pos);
        }
    }


    static class ViewHolder {
        private TextView Title, Value, Total;
        private ImageView Icon;
        private RelativeLayout OptLayer;
        private HorizontalProgressBar ProgressBar;
    }
}

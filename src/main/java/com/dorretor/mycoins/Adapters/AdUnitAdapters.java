/*
 * Lists ad-unit entries (PointsModel) as ads_unit_view rows, each showing AD_ID and AdsType with a
 * remove control. The adapter works directly on the list passed to its constructor. setData,
 * addMod and row removal all change that caller's list and then call notifyDataSetChanged to
 * redraw, and getValues returns the same list.
 */
package com.dorretor.mycoins.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorretor.mycoins.Models.PointsModel;
import com.dorretor.mycoins.R;

import java.util.List;

public class AdUnitAdapters extends BaseAdapter {
    LayoutInflater inflater = null;
    private Context context;
    private List<PointsModel> values;

    public AdUnitAdapters(Context context, List<PointsModel> datas) {
        this.context = context;
        this.values = datas;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public PointsModel getItem(final int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a row is inflated and its child
        // views are cached in a ViewHolder tag; reused rows read them back from the tag instead of
        // calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ads_unit_view, null);
            holder = new ViewHolder();
            holder.ADUnitName = convertView.findViewById(R.id.adTypename);
            holder.ADUnitId = convertView.findViewById(R.id.AdUnitKey);
            holder.Remove = convertView.findViewById(R.id.removeAdunit);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        PointsModel person = getItem(position);

        holder.ADUnitId.setText(person.AD_ID);
        holder.ADUnitName.setText("Ads Type : " + person.AdsType);

        // The listener is set again on every bind because a recycled row still holds the listener
        // for the position it showed before.
        holder.Remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoveAdsUnit(position);
            }
        });

        return convertView;
    }

    /**
     * Removal is by index, so later entries shift down by one; for example, removing index 1 of
     * three entries leaves two, and the old index 2 becomes index 1.
     */
    private void RemoveAdsUnit(int position) {
        values.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List<PointsModel> gotTaxSlabs) {
        values.clear();
        values.addAll(gotTaxSlabs);
        notifyDataSetChanged();
    }

    public List<PointsModel> getValues() {
        return values;
    }

    public void addMod(PointsModel mod) {
        values.add(mod);
        notifyDataSetChanged();
    }

   static class ViewHolder {
        private TextView ADUnitName,ADUnitId;
        private RelativeLayout Remove;
    }
}

/*
 * Turns TaxSlab records into custom_tab_slab_adapter rows, each with an income-bracket sentence
 * and a tax rate. getView builds the sentence from MinAmount and MaxAmount, using the currency
 * symbol and number formatting from Constant; a 0 on either side means that side has no limit.
 * setData swaps in new slabs and redraws.
 */
package com.dorretor.mycoins.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorretor.mycoins.Models.TaxSlab;
import com.dorretor.mycoins.Network.Constant;
import com.dorretor.mycoins.R;

import java.util.List;

public class TaxSlabAdapters extends BaseAdapter {
    /**
     * This is the caller's list itself, so setData clears and refills that same object.
     */
    private final List<TaxSlab> values;
    LayoutInflater inflater = null;
    private final Context context;

    public TaxSlabAdapters(Context context, List<TaxSlab> usersInfoDataList) {
        this.context = context;
        this.values = usersInfoDataList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public TaxSlab getItem(final int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_tab_slab_adapter, null);
            holder = new ViewHolder();
            holder.Title = convertView.findViewById(R.id.tabTitle);
            holder.Pecent = convertView.findViewById(R.id.tabPerc);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        TaxSlab person = getItem(position);

        // Three cases pick the sentence. Min 0 with Max 250000 gives "does not exceed" 250000.
        // Both set gives "exceeds Min but does not exceed Max". Max 0 gives only "exceeds Min".
        // When both are 0, no case matches and the title stays empty.
        String Title="";
            if(person.MinAmount==0 && person.MaxAmount!=0) {
                Title = "Total income does\nnot exceed " + Constant.getCurrencySymbol() + Constant.getFormattedNumber(person.MaxAmount) + "/-";
            }else if(person.MinAmount!=0 && person.MaxAmount!=0 ) {
                Title = "Total income exceeds\n" + Constant.getCurrencySymbol() + Constant.getFormattedNumber(person.MinAmount) + "/-"
                        + " but does\nnot exceed " + Constant.getCurrencySymbol() + Constant.getFormattedNumber(person.MaxAmount) + "/-";
            }else if(person.MinAmount!=0 && person.MaxAmount==0 ) {
                Title = "Total income exceeds\n" + Constant.getCurrencySymbol() + Constant.getFormattedNumber(person.MinAmount) + "/-";
            }
        holder.Title.setText(Title);
            // A rate of 0 shows a word instead of a number; any other rate shows as a number with
            // a percent sign, for example "5 %".
            if(person.TaxPercentage==0){
                holder.Pecent.setText("Nill");
            }else{
                holder.Pecent.setText(person.TaxPercentage+" %");
            }

        return convertView;
    }

    public void setData(List<TaxSlab> gotTaxSlabs) {
        values.clear();
        values.addAll(gotTaxSlabs);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView Title;
        private TextView Pecent;
        private ImageView Icon;
    }
}

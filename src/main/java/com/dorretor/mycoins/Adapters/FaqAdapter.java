/*
 * Feeds an ExpandableListView from a list of FaqModel. Group i shows item i's Question in the
 * platform's expandable row, and its single child shows the same item's Answer in a plain list
 * row. Views are reused when one is passed in, so each view getter only sets text.
 */
package com.dorretor.mycoins.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorretor.mycoins.Models.FaqModel;

import java.util.List;

/**
 * FAQ list: each question is a group and its answer the group's one child.
 */
public class FaqAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list itself, not a copy, so later changes to it show once the list view is told
     * the data changed.
     */
    private final List<FaqModel> values;
    private final LayoutInflater inflater;

    public FaqAdapter(Context context, List<FaqModel> datas) {
        this.values = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return values.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, the answer, so every group expands to exactly one row.
        return 1;
    }

    @Override
    public FaqModel getGroup(int groupPosition) {
        return values.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return values.get(groupPosition).Answer;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0 and group ids are just positions, so ids repeat and shift;
        // hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) convertView).setText(getGroup(groupPosition).Question);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) convertView).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers can't be selected; only the question rows respond, by expanding or collapsing.
        return false;
    }
}

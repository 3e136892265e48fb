/*
 * Turns a list of ACTION values into grid cells, each filled with the action's icon and name
 * resources. A recycled cell view is reused whenever the grid passes one in.
 */
package com.lornerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.constant.ACTION;
import com.photo.nguyendh.R;

import java.util.List;

/**
 * Cells of the action grid: each action's icon and name.
 */
public class ActionSelectAdapter extends ArrayAdapter<ACTION> {

    public ActionSelectAdapter(Context context, int resource, List<ACTION> actions) {
        super(context, resource, actions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // getView always inflates action_select_item, so the resource passed to the
            // constructor does not shape these cells.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.action_select_item, parent, false);
        }
        ACTION action = getItem(position);
        ((ImageView) convertView.findViewById(R.id.action_select_item_icon)).setImageResource(action.getIcon());
        ((TextView) convertView.findViewById(R.id.action_select_item_name)).setText(action.getName());
        return convertView;
    }
}

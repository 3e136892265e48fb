/*
 * Shows PhoneBoostItem rows and writes checkbox taps back into the items, so whoever walks the
 * same list later sees which apps the user left checked. The adapter keeps the caller's list
 * itself, not a copy. Changes to that list appear once the list view is told the data changed.
 */
package com.lornerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.datamodel.PhoneBoostItem;
import com.lornerex.util.Utils;
import com.photo.nguyendh.R;

import java.util.ArrayList;

/**
 * Rows of the boost screen. It reads the list it was given, which the scan fills later.
 */
public class PhoneBoostAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PhoneBoostItem> mData;

    public PhoneBoostAdapter(Context context, ArrayList<PhoneBoostItem> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // Reads the shared list on every call, so an empty list gives no rows until it is filled.
        return mData.size();
    }

    @Override
    public PhoneBoostItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_boost_item, parent, false);
        }
        // The size is shown as whole megabytes, truncated: 10,485,760 bytes gives "10 MB" and
        // 1,048,575 bytes gives "0 MB".
        final PhoneBoostItem item = mData.get(position);
        ((ImageView) convertView.findViewById(R.id.phone_boost_item_icon)).setImageDrawable(item.getIcon());
        ((TextView) convertView.findViewById(R.id.phone_boost_item_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.phone_boost_item_size)).setText(Utils.stripNonDigits(item.getSize()) + " MB");
        CheckBox checkBox = convertView.findViewById(R.id.phone_boost_item_check);
        // The checked state is set on every bind because a recycled row still shows its previous
        // item's state. setChecked does not fire the click listener, so this line writes nothing
        // back into the item.
        checkBox.setChecked(item.isCheck());
        // A new listener is attached on each bind and captures this row's item. A recycled
        // checkbox therefore updates the item it now shows, not the one it was first made for.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(((CheckBox) v).isChecked());
            }
        });
        return convertView;
    }
}

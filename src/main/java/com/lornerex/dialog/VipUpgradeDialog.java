/*
 * Shows an upgrade prompt built on the rating dialog layout, with its title, body and button text
 * replaced by upgrade strings. Unlike the other dialogs in this package it does not show itself,
 * so callers must call show() after constructing it. An outside tap or Cancel closes it. Upgrade
 * closes it and then passes the clicked view to the activity's onUpgradeAppButtonClicked.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.photo.nguyendh.R;

public class VipUpgradeDialog extends Dialog{

    private MainActivity mContext;

    public VipUpgradeDialog(MainActivity context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = context;

        setContentView(R.layout.rate_dialog);

        setCanceledOnTouchOutside(true);

        TextView tvTitle = findViewById(R.id.tvRateTitle);
        TextView tvContent = findViewById(R.id.tvRateContent);

        // The layout's exit and rate buttons serve as Cancel and Upgrade, and their text is
        // replaced below.
        TextView btCancel = findViewById(R.id.btExit);
        TextView btOK = findViewById(R.id.btRate);

        tvTitle.setText(mContext.getString(R.string.str_vip_upgrade));
        tvContent.setText(mContext.getString(R.string.str_vip_content));
        btCancel.setText(mContext.getString(R.string.str_cancel));
        btOK.setText(mContext.getString(R.string.str_upgrade));

        tvTitle.setTypeface(MainActivity.type_Roboto_Medium);
        tvContent.setTypeface(MainActivity.type_Roboto_Regular);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);

        btOK.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity handles the upgrade, so it is
                // already closing while that handler runs.
                dismiss();
                mContext.onUpgradeAppButtonClicked(v);
            }
        });
        btCancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

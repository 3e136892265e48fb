/*
 * Asks the user to confirm uninstalling. The constructor builds and shows the dialog. OK calls the
 * hosting activity's uninstallApp and then closes the dialog; Cancel only closes it. It does not
 * change the dialog's default cancel behaviour, unlike the permission reminder.
 */
package com.lornerex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.photo.nguyendh.R;

public class UninstallDialog extends Dialog{
    private MainActivity mContext;
    public UninstallDialog(Activity context, int theme) {
        super(context, theme);
        // The Activity passed in is cast to MainActivity, so the dialog must be opened from that
        // activity; any other activity throws ClassCastException here.
        this.mContext =(MainActivity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.uninstall_dialog);

        TextView btCancel = findViewById(R.id.btCancel);
        TextView btOK = findViewById(R.id.btOK);

        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView tvTitle = findViewById(R.id.txt_uninstall_Title);
        // Only the title font is set here; its text comes from the uninstall layout.
        tvTitle.setTypeface(MainActivity.type_Roboto_Regular);

        btCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btOK.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.uninstallApp();
                dismiss();
            }
        });

        show();
    }
}

/*
 * Shows a permission reminder whose layout, fonts, text and handlers are all set up in the
 * constructor, which then shows it at once. Back presses and outside taps cannot close it, so the
 * user must press a button. OK calls the owning activity's checkPermission and then closes the
 * dialog; Cancel only closes it.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.photo.nguyendh.R;

public class PermissionDialog extends Dialog {
    /**
     * Typed as MainActivity rather than a plain Context so the OK handler can call checkPermission
     * on it.
     */
    private MainActivity mContext;

    public PermissionDialog(MainActivity context, int theme) {
        super(context, theme);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_deactive);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView btCancel = findViewById(R.id.btCancel);
        TextView btOK = findViewById(R.id.btOK);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);

        TextView title = findViewById(R.id.txtTitle);
        title.setTypeface(MainActivity.type_Roboto_Regular);
        title.setText(R.string.str_permission_remind);

        btOK.setText(R.string.str_ok);
        btCancel.setText(R.string.str_cancel);

        btCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btOK.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.checkPermission();
                dismiss();
            }
        });

        // Because the constructor shows the dialog, creating an instance is enough to display it.
        show();
    }
}

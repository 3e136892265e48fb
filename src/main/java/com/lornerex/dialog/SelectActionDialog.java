/*
 * Shows a grid of actions for the given page and reports which grid item was tapped through one
 * listener. The constructor builds and shows the dialog at once. The click handler reads the
 * listener field only when an item is tapped, so setOnActionSelected can be called right after
 * construction.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.lornerex.adapter.ActionSelectAdapter;
import com.lornerex.constant.ACTION;
import com.photo.nguyendh.R;

public class SelectActionDialog extends Dialog {

    public SelectActionDialog(Context context, int currentPage) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own shape is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.select_action_layout);

        TextView tvTitle = findViewById(R.id.select_action_tv_title);
        tvTitle.setTypeface(MainActivity.type_Roboto_Medium);

        GridView gvAction = findViewById(R.id.select_action_gv_icon);
        // The adapter's list comes from ACTION.getActionList for the page passed in, so different
        // pages can offer different actions in the same grid.
        final ActionSelectAdapter adapter = new ActionSelectAdapter(context, 0, ACTION.getActionList(currentPage));
        gvAction.setAdapter(adapter);
        gvAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value reported is the grid position, an index into the list passed to the
                // adapter. The dialog closes after the listener returns.
                mOnActionSelected.onActionSelected(position);
                dismiss();
            }
        });

        show();
    }

    private OnActionSelected mOnActionSelected;
    public interface OnActionSelected {
        public void onActionSelected(int actionId);
    }

    public void setOnActionSelected(OnActionSelected onActionSelected) {
        mOnActionSelected = onActionSelected;
    }
}

/*
 * Shows the same grid picker as the page version, but fills it from the gesture action list. Each
 * pick is reported together with the view id given at construction, so the caller can tell which
 * view the choice belongs to. The dialog shows itself as soon as it is built. The listener is read
 * only when an item is tapped, so it can be set after construction.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.lornerex.adapter.ActionSelectAdapter;
import com.lornerex.constant.ACTION;
import com.photo.nguyendh.R;

public class SelectActionGestureDialog extends Dialog {

    /**
     * viewID is final so the anonymous click handler can capture it; it is passed back unchanged
     * with each pick.
     */
    public SelectActionGestureDialog(Context context, final int viewID) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.select_action_layout);

        TextView tvTitle = findViewById(R.id.select_action_tv_title);
        tvTitle.setTypeface(MainActivity.type_Roboto_Medium);

        GridView gvAction = findViewById(R.id.select_action_gv_icon);
        // Logs how many gesture actions the grid will receive, under the "TEST" tag.
        Log.d("TEST", "Action list : " + ACTION.getActionGestureList().size());
        final ActionSelectAdapter adapter = new ActionSelectAdapter(context, 0, ACTION.getActionGestureList());
        gvAction.setAdapter(adapter);
        gvAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ACTION.getActionGestureList() in the order the grid shows it,
                // and viewID is the id passed to the constructor.
                mOnActionSelected.onActionSelected(viewID, position);
                dismiss();
            }
        });

        show();
    }

    private OnActionSelected mOnActionSelected;
    public interface OnActionSelected {
        public void onActionSelected(int viewId, int actionId);
    }

    public void setOnActionSelected(OnActionSelected onActionSelected) {
        mOnActionSelected = onActionSelected;
    }
}

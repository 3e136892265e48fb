/*
 * A CheckBox that draws its box with two tinted icons and swaps between them whenever its checked
 * state is set. Each constructor runs initView, which loads both icons and tints them. setChecked
 * then picks the matching icon before handing the state to CheckBox.
 */
package com.lornerex.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.photo.nguyendh.R;

public class ExtendCheckBox extends CheckBox {
    private Drawable cbDrawableOn, cbDrawableOff;

    @TargetApi(21)
    public ExtendCheckBox(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public ExtendCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExtendCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExtendCheckBox(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        cbDrawableOn = ContextCompat.getDrawable(context, R.drawable.ic_check_box_white_24dp);
        cbDrawableOff = ContextCompat.getDrawable(context, R.drawable.ic_check_box_outline_blank_white_24dp);
        // SRC_ATOP paints the color only over the icon's opaque pixels, so the shape keeps its
        // outline while taking the checked or unchecked color.
        cbDrawableOn.setColorFilter(getResources().getColor(R.color.check_box_color_checked), PorterDuff.Mode.SRC_ATOP);
        cbDrawableOff.setColorFilter(getResources().getColor(R.color.check_box_color), PorterDuff.Mode.SRC_ATOP);
        setButtonDrawable(cbDrawableOn);
        // The view starts unchecked, so the outline icon replaces the one set on the line above.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        // The icon is swapped before super.setChecked, so it is already in place when
        // CompoundButton passes the new state on to its listener.
        if (checked) {
            setButtonDrawable(cbDrawableOn);
        } else {
            setButtonDrawable(cbDrawableOff);
        }
        super.setChecked(checked);
    }


}

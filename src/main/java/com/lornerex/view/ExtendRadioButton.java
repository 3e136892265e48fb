/*
 * A RadioButton that draws its button with two tinted icons and swaps between them whenever its
 * checked state is set. Each constructor runs initView, which loads the checked and unchecked
 * icons and tints both with the same color. setChecked picks the matching icon before handing the
 * state to RadioButton.
 */
package com.lornerex.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.photo.nguyendh.R;

public class ExtendRadioButton extends RadioButton {
    private Drawable cbDrawableOn, cbDrawableOff;

    @TargetApi(21)
    public ExtendRadioButton(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public ExtendRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExtendRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExtendRadioButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        cbDrawableOn = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_checked_white_24dp);
        cbDrawableOff = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_unchecked_white_24dp);
        // Both icons get the same color through SRC_ATOP, so only the icon shape tells checked
        // from unchecked.
        cbDrawableOn.setColorFilter(getResources().getColor(R.color.icon_blue), PorterDuff.Mode.SRC_ATOP);
        cbDrawableOff.setColorFilter(getResources().getColor(R.color.icon_blue), PorterDuff.Mode.SRC_ATOP);
        setButtonDrawable(cbDrawableOn);
        // The view starts unchecked, so the unchecked icon replaces the one set on the line above.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        // The icon is swapped before super.setChecked, so it is already in place when the state
        // change reaches listeners or the radio group.
        if (checked) {
            setButtonDrawable(cbDrawableOn);
        } else {
            setButtonDrawable(cbDrawableOff);
        }
        super.setChecked(checked);
    }

}

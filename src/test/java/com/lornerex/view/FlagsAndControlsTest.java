/*
 * Checks two kinds of app code. The first is the AppPreferencesUtils flag helpers, whose reads
 * give a fixed default until a value is stored. The second is the custom check box and radio
 * button, whose button drawable must follow the checked state. The icon check uses Robolectric's
 * shadow to read which drawable resource the shown drawable was inflated from.
 */
package com.lornerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.lornerex.util.AppPreferencesUtils;
import com.photo.nguyendh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlagsAndControlsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flagsKeepTheirDefaultsUntilStored() {
        // On fresh storage, screen lock defaults to true and VIP defaults to false.
        assertTrue(AppPreferencesUtils.isScreenLock(context));
        assertFalse(AppPreferencesUtils.isVIP(context));
        AppPreferencesUtils.setScreenLock(context, false);
        AppPreferencesUtils.setVIP(context, true);
        assertFalse(AppPreferencesUtils.isScreenLock(context));
        assertTrue(AppPreferencesUtils.isVIP(context));
        // Storing true again proves the earlier false was overwritten, not merely read back as the
        // default.
        AppPreferencesUtils.setScreenLock(context, true);
        assertTrue(AppPreferencesUtils.isScreenLock(context));
    }

    private static void assertState(CompoundButton button, boolean checked, int icon) {
        assertEquals(checked, button.isChecked());
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the
        // comparison is by resource and not by drawable instance.
        assertEquals(icon, shadowOf(button.getButtonDrawable()).getCreatedFromResId());
    }

    @Test
    public void iconsFollowTheCheckedState() {
        // Although the attributes say checked is true, the test expects each view to start
        // unchecked with the blank icon.
        AttributeSet checkedInXml = Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build();
        ExtendCheckBox box = new ExtendCheckBox(context, checkedInXml);
        assertState(box, false, R.drawable.ic_check_box_outline_blank_white_24dp);
        box.setChecked(true);
        assertState(box, true, R.drawable.ic_check_box_white_24dp);
        box.setChecked(false);
        assertState(box, false, R.drawable.ic_check_box_outline_blank_white_24dp);

        ExtendRadioButton radio = new ExtendRadioButton(context, checkedInXml);
        assertState(radio, false, R.drawable.ic_radio_button_unchecked_white_24dp);
        radio.setChecked(true);
        assertState(radio, true, R.drawable.ic_radio_button_checked_white_24dp);
        radio.setChecked(false);
        assertState(radio, false, R.drawable.ic_radio_button_unchecked_white_24dp);
    }
}

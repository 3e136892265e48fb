/*
 * Checks two grid pickers built on an empty host activity. Each test reads the labels from the
 * grid's adapter, taps one cell, and expects the chosen values in the callback and the dialog not
 * showing. reported collects whatever the callbacks pass, in order.
 */
package com.lornerex.dialog;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.photo.nguyendh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SelectActionDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> reported = new ArrayList<>();

    /**
     * Asks the adapter for a fresh view at each position instead of reading the laid-out cells.
     * The dialog is never shown, so the grid may have no children at all.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.action_select_item_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * performItemClick takes a view, a position and an id. Here the position is also passed as the
     * id, and a view built by the adapter is passed as the clicked cell.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void pagePickerReportsTheTappedAction() {
        SelectActionDialog dialog = new SelectActionDialog(activity, 1);
        dialog.setOnActionSelected(reported::add);
        GridView grid = dialog.findViewById(R.id.select_action_gv_icon);
        assertEquals(Arrays.asList("Boost", "Notifications", "Flashlight", "Wi-Fi"), names(grid));
        // Tapping position 2, the third label "Flashlight", reports 2, the position itself.
        tap(grid, 2);
        assertEquals(Arrays.asList(2), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gesturePickerReportsTheViewAndAction() {
        SelectActionGestureDialog dialog = new SelectActionGestureDialog(activity, 77);
        dialog.setOnActionSelected((viewId, actionId) -> reported.addAll(Arrays.asList(viewId, actionId)));
        GridView grid = dialog.findViewById(R.id.select_action_gv_icon);
        assertEquals(Arrays.asList("None", "Open menu", "Home", "Back", "Lock screen"), names(grid));
        // The 77 given to the constructor comes back unchanged as the first callback value, and
        // the tapped position 1 as the second.
        tap(grid, 1);
        assertEquals(Arrays.asList(77, 1), reported);
        assertFalse(dialog.isShowing());
    }
}

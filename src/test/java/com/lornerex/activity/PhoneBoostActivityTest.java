/*
 * Tests the boost screen against RunningApps. The tests cover which running apps it lists, how it
 * orders and checks them, the total it shows and what Clean kills. They also cover the used-RAM
 * view when nothing is found and the buttons that close the screen. setUp clears the shared static
 * state and makes AsyncTask work run at once on the calling thread, so a scan finishes during
 * setup unless a test swaps in another executor.
 */
package com.lornerex.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerex.RunningApps;
import com.lornerex.datamodel.PhoneBoostItem;
import com.photo.nguyendh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class PhoneBoostActivityTest {

    @Before
    public void setUp() {
        // boosTime is static, and a boost just done makes the next open finish with no_boost.
        // Zeroing it lets each test scan.
        PhoneBoostActivity.boosTime = 0;
        MainActivity.mIsPremium = false;
        RunningApps.clear();
        // Runs each AsyncTask's background work synchronously on the thread that executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private PhoneBoostActivity open() {
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        // Drains results posted back to the main looper, so the list and total are on screen
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(PhoneBoostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRunningAppsAndCleansTheCheckedOnes() {
        // Whitelists Mid, using commit so the value is stored before the scan reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("lornerex_prefs", 0).edit()
                .putString("whitelist", "com.example.mid").commit();
        // The setup, worked through: Zeta (20 MB) and Alpha (10 MB) are counted, and Alpha's
        // second service shares process alpha, so it adds nothing. Mid (5 MB) is listed but
        // unchecked because it is whitelisted. Idle with 0 kB, the system app and this app itself
        // are left out, which gives three rows.
        RunningApps.run("com.example.zeta", "Zeta", 0, 11, "zeta", 20480);
        RunningApps.run("com.example.alpha", "Alpha", 0, 12, "alpha", 10240);
        RunningApps.run("com.example.alpha", "Alpha", 0, 12, "alpha", 10240);
        RunningApps.run("com.example.mid", "Mid", 0, 13, "mid", 5120);
        RunningApps.run("com.example.idle", "Idle", 0, 14, "idle", 0);
        RunningApps.run("com.android.sys", "System", ApplicationInfo.FLAG_SYSTEM, 15, "sys", 9000);
        RunningApps.run("com.photo.nguyendh", "Self", 0, 16, "self", 9000);

        PhoneBoostActivity activity = open();

        ListView list = activity.findViewById(R.id.phoneboost_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        String[] names = new String[3];
        boolean[] checks = new boolean[3];
        for (int i = 0; i < 3; i++) {
            PhoneBoostItem item = (PhoneBoostItem) list.getAdapter().getItem(i);
            names[i] = item.getName();
            checks[i] = item.isCheck();
        }
        // Rows come in name order, not scan order, and only the whitelisted app starts unchecked.
        assertEquals(Arrays.asList("Alpha", "Mid", "Zeta"), Arrays.asList(names));
        assertTrue(checks[0] && !checks[1] && checks[2]);
        View row = list.getAdapter().getView(2, null, list);
        // Zeta's 20,480 kB is 20,971,520 bytes, shown as 20 MB. The total counts unchecked Mid as
        // well: 20 + 10 + 5 = 35.
        assertEquals("20 MB", ((TextView) row.findViewById(R.id.phone_boost_item_size)).getText().toString());
        assertEquals("35", text(activity, R.id.phone_boost_total_size));
        // Once the scan has completed, the Stop button must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_button_stop).getVisibility());

        activity.findViewById(R.id.activity_main_button_clean).performClick();

        // Only checked apps are killed, in list order, so the whitelisted Mid is spared. The done
        // screen receives the total as the string extra size.
        assertEquals(Arrays.asList("com.example.alpha", "com.example.zeta"), RunningApps.killed);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBoostDoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("35", next.getStringExtra("size"));
        assertTrue(activity.isFinishing());

        PhoneBoostActivity again = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        // Opening the screen again right after a boost must forward with no_boost set and finish.
        assertTrue(shadowOf(again).getNextStartedActivity().getBooleanExtra("no_boost", false));
        assertTrue(again.isFinishing());
    }

    @Test
    public void totalKeepsEveryAppWhenProgressIsShownDuringTheScan() throws Exception {
        RunningApps.run("com.example.a", "A", 0, 21, "a", 10240);
        RunningApps.run("com.example.b", "B", 0, 22, "b", 20480);
        RunningApps.run("com.example.c", "C", 0, 23, "c", 5120);
        Semaphore reached = new Semaphore(0);
        Semaphore go = new Semaphore(0);
        // The hook makes the scan thread wait before it reads A's and C's memory, handing control
        // to the test each time. B's pid 22 passes straight through.
        RunningApps.beforeMemoryInfo = pid -> {
            if (pid != 22) {
                reached.release();
                go.acquireUninterruptibly();
            }
        };
        List<Thread> scans = new ArrayList<>();
        // The scan runs on its own thread, so the main looper can process posted progress while
        // the scan is paused.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread scan = new Thread(task);
            scans.add(scan);
            scan.start();
        });
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        // Waits until the scan is paused before A, then drains the main looper before letting the
        // scan go on.
        reached.acquire();
        shadowOf(Looper.getMainLooper()).idle();
        go.release();
        // A and B are added and published; the screen shows A's total while the scan goes on.
        reached.acquire();
        // Runs one posted progress update while the scan waits before C. The test then lets the
        // scan finish, joins it and drains the rest.
        shadowOf(Looper.getMainLooper()).runOneTask();
        go.release();
        scans.get(0).join();
        shadowOf(Looper.getMainLooper()).idle();

        // The final total must still count all three apps, 10 + 20 + 5 = 35, whatever progress was
        // shown on the way.
        assertEquals("35", text(activity, R.id.phone_boost_total_size));
    }

    @Test
    public void uncheckingAnAppKeepsItRunning() {
        RunningApps.run("com.example.alpha", "Alpha", 0, 12, "alpha", 10240);
        PhoneBoostActivity activity = open();
        ListView list = activity.findViewById(R.id.phoneboost_listview);
        // A freshly made row is bound to the same shared item, so clicking its checkbox unchecks
        // Alpha and Clean then kills nothing.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.phone_boost_item_check).performClick();

        activity.findViewById(R.id.activity_main_button_clean).performClick();

        assertTrue(RunningApps.killed.isEmpty());
    }

    @Test
    public void nothingFoundShowsUsedRam() {
        // No service was run, so the screen falls back to used RAM. clear set 4000 MB total and
        // 1000 MB free, and (4000 − 1000) × 100 / 4000 = 75.
        PhoneBoostActivity activity = open();

        assertEquals("75", text(activity, R.id.phone_boost_total_size));
        assertEquals("%", text(activity, R.id.phone_boost_type));
        assertEquals("75%", text(activity, R.id.phone_boost_used_ram));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_device_in_good).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_button_done).getVisibility());
        // Done just finishes the screen.
        activity.findViewById(R.id.activity_main_button_done).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopAndUpClose() {
        // Built without idling the main looper. Stop finishes the screen, and on a second instance
        // so does the up button.
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        activity.findViewById(R.id.activity_main_button_stop).performClick();
        assertTrue(activity.isFinishing());
        PhoneBoostActivity other = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        other.findViewById(R.id.activity_phone_boost_bt_up).performClick();
        assertTrue(other.isFinishing());
        assertFalse(RunningApps.killed.contains("com.example.alpha"));
    }
}

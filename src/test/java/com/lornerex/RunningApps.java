/*
 * A Robolectric shadow of ActivityManager for boost tests. run installs a package and adds a
 * running service with a given pid, process name and PSS. getProcessMemoryInfo reports that PSS
 * per pid, and killBackgroundProcesses records package names instead of killing anything. All
 * state is static, so clear must run before each test. clear also fixes system memory at 4000 MB
 * total and 1000 MB free, which is 75% used.
 */
package com.lornerex;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The OS's side of a boost: installed apps with running services, each pid's memory (which
 * Robolectric's ActivityManager lacks) and the packages killed.
 */
@Implements(ActivityManager.class)
public class RunningApps extends ShadowActivityManager {
    /**
     * PSS in kilobytes, keyed by pid. A later run with the same pid replaces the earlier figure.
     */
    private static final Map<Integer, Integer> pssKb = new HashMap<>();
    private static final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
    /**
     * Package names in the order killBackgroundProcesses received them, duplicates kept.
     */
    public static final List<String> killed = new ArrayList<>();
    /** Called with each pid before its memory is read, on the scan's thread. */
    public static IntConsumer beforeMemoryInfo;

    public static void clear() {
        pssKb.clear();
        services.clear();
        killed.clear();
        // Resets the hook to do nothing, so a pausing hook from one test cannot block the next.
        beforeMemoryInfo = pid -> { };
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Shifting by 20 multiplies by 1,048,576, so both values are in bytes.
        memoryInfo.totalMem = 4000L << 20;
        memoryInfo.availMem = 1000L << 20;
        shadowOf(am()).setMemoryInfo(memoryInfo);
    }

    /** Installs the package (once) and runs a service of it in the given process. */
    public static void run(String pkg, String label, int flags, int pid, String process, int kb) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // The suffix from services.size() gives each service its own component name, even when one
        // package runs several services.
        service.service = new ComponentName(pkg, pkg + ".Service" + services.size());
        service.pid = pid;
        service.process = process;
        services.add(service);
        // The whole list is passed again after each run, so the shadow reports every service added
        // so far.
        shadowOf(am()).setServices(services);
        pssKb.put(pid, kb);
    }

    private static ActivityManager am() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] result = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            // Runs on whichever thread asked for the memory, which lets a test pause a scan
            // between processes.
            beforeMemoryInfo.accept(pids[i]);
            result[i] = new Debug.MemoryInfo();
            // The figure goes into otherPss so that getTotalPss reports it. Unknown pids read as
            // 0.
            result[i].otherPss = pssKb.getOrDefault(pids[i], 0);
        }
        return result;
    }

    @Override
    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
    }
}

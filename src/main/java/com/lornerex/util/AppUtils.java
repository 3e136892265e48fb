/*
 * Walks every running service and skips this app, system packages, whitelisted packages and
 * processes already counted. For each remaining process that reports memory, it adds that memory
 * to the total and kills its package.
 */
package com.lornerex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.widget.Toast;

import com.lornerex.database.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Boosts without the boost screen: kills the running third-party apps that the screen would
     * list checked and returns the memory (PSS) they held, in whole MB.
     */
    public static long phoneBoost(Context context, boolean showToast) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // The whitelist is one string searched with contains, so a package counts as whitelisted
        // when its name appears anywhere in that string.
        String whitelist = SharedPreferenceUtils.getInstance(context).getString(SharedPreferenceUtils.WHITELIST, "");
        List<String> processes = new ArrayList<String>();
        long size = 0;
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            String packageName = service.service.getPackageName();
            try {
                PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
                // A process that hosts several services is counted once, because its name goes
                // into processes after its first counted service.
                if (packageName.equals(context.getPackageName()) || Utils.isSystemPackage(pkgInfo)
                        || (whitelist != null && whitelist.contains(packageName))
                        || processes.contains(service.process)) {
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[] { service.pid });
            // Processes reporting no PSS are neither counted nor killed. getTotalPss is in
            // kilobytes, and multiplying by 1024L keeps the product in long arithmetic: 10,240 kB
            // gives 10,485,760 bytes.
            if (memoryInfoArray.length > 0 && memoryInfoArray[0].getTotalPss() > 0) {
                processes.add(service.process);
                size += memoryInfoArray[0].getTotalPss() * 1024L;
                activityManager.killBackgroundProcesses(packageName);
            }
        }
        // Truncates to whole megabytes: 37,000,000 bytes gives 35.
        long sizeMB = size / (1024 * 1024);
        if (showToast) {
            Toast.makeText(context, "Freed " + sizeMB + " MB RAM", Toast.LENGTH_SHORT).show();
        }
        return sizeMB;
    }
}

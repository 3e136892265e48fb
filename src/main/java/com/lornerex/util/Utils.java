/*
 * Small helpers over package flags and system memory figures, all computed from what the platform
 * reports at call time.
 */
package com.lornerex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class Utils {
    public static boolean isSystemPackage(PackageInfo pkgInfo) {
        // True when the FLAG_SYSTEM bit is set in the package's application flags.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Share of RAM in use as a whole percent; 0 when the system gives no memory figures.
     */
    public static long percentMemoryRAMNumber(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem == 0) {
            return 0;
        }
        // Uses long arithmetic and truncates: 4000 MB total and 1000 MB available give 3000 × 100
        // / 4000 = 75.
        return (memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem;
    }

    public static String PercentMemoryRAM(Context context) {
        return percentMemoryRAMNumber(context) + "%";
    }

    /**
     * A size in bytes as whole megabytes, digits only: 20,971,520 gives "20".
     */
    public static String stripNonDigits(long bytes) {
        // Integer division truncates, so 1,048,575 bytes gives "0".
        return String.valueOf(bytes / (1024 * 1024));
    }
}

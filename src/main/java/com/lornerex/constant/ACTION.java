/*
 * Lists the floating menu's actions, each with its string and icon resource. The actions are
 * grouped into two fixed menu pages of four and one gesture list. The returned lists wrap the
 * static arrays, so every caller sees the same order.
 */
package com.lornerex.constant;

import com.photo.nguyendh.R;

import java.util.Arrays;
import java.util.List;

/**
 * The actions the floating menu offers, each with its name and icon.
 */
public enum ACTION {
    NONE(R.string.action_none, R.drawable.ic_action_none),
    OPEN_MENU(R.string.action_open_menu, R.drawable.ic_action_open_menu),
    HOME(R.string.action_home, R.drawable.ic_action_home),
    BACK(R.string.action_back, R.drawable.ic_action_back),
    RECENT_APPS(R.string.action_recent_apps, R.drawable.ic_action_recent_apps),
    LOCK_SCREEN(R.string.action_lock_screen, R.drawable.ic_action_lock_screen),
    BOOST(R.string.action_boost, R.drawable.ic_action_boost),
    NOTIFICATIONS(R.string.action_notifications, R.drawable.ic_action_notifications),
    FLASHLIGHT(R.string.action_flashlight, R.drawable.ic_action_flashlight),
    WIFI(R.string.action_wifi, R.drawable.ic_action_wifi);

    /**
     * NONE and OPEN_MENU are on no page; they appear only in the gesture list.
     */
    private static final ACTION[][] PAGES = {
            { HOME, BACK, RECENT_APPS, LOCK_SCREEN },
            { BOOST, NOTIFICATIONS, FLASHLIGHT, WIFI } };
    private static final ACTION[] GESTURES = { NONE, OPEN_MENU, HOME, BACK, LOCK_SCREEN };

    private final int name;
    private final int icon;

    ACTION(int name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * The actions on the given page of the menu, in their fixed order.
     */
    public static List<ACTION> getActionList(int page) {
        // Only pages 0 and 1 exist, and any other index throws ArrayIndexOutOfBoundsException. The
        // list is fixed-size and backed by the shared array: add or remove throws, and set would
        // change the page for every caller.
        return Arrays.asList(PAGES[page]);
    }

    public static List<ACTION> getActionGestureList() {
        return Arrays.asList(GESTURES);
    }
}

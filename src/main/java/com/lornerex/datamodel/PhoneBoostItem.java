/*
 * Holds one boost-screen row. Only the checked flag can change after construction, so the list
 * view and any code reading the same list share one answer for it.
 */
package com.lornerex.datamodel;

import android.graphics.drawable.Drawable;

/**
 * One running app on the boost screen: its label, icon, memory in bytes and whether Clean kills it.
 */
public class PhoneBoostItem {
    private String name;
    private Drawable icon;
    private long size;
    private boolean check;
    private String packageName;

    public PhoneBoostItem(String name, Drawable icon, long size, boolean check, String packageName) {
        this.name = name;
        this.icon = icon;
        this.size = size;
        this.check = check;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * This is the only mutator, called from the row's checkbox, so a row's name, icon, size and
     * package stay as they were when created.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getPackageName() {
        return packageName;
    }
}

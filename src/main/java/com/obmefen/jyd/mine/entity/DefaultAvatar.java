/*
 * Plain holder pairing an avatar's display name with an int resource id, each read and written
 * through its own getter and setter.
 */
package com.obmefen.jyd.mine.entity;

public class DefaultAvatar {
    /**
     * 头像显示名称
     */
    private String defaultName;

    /**
     * 头像资源文件id
     */
    private int resId;

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}

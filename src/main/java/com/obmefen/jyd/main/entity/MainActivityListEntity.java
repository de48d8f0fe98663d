/*
 * Recommended activity item for the home page, holding twelve fields read through getters only.
 * Every field, reserveId included, is a String and stays null until filled. isNative is a String
 * rather than a boolean, so callers compare its text instead of testing it directly.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 首页推荐活动 */
public class MainActivityListEntity extends BaseEntity {

    private String reserveId;
    private String title;
    private String background;
    private String activityTheme;
    private String isNative;
    private String toPage;
    private String h5url;
    private String name;
    private String icon;
    private String rewardImg;
    private String urlText;
    private String content;

    public String getReserveId() {
        return reserveId;
    }

    public String getTitle() {
        return title;
    }

    public String getBackground() {
        return background;
    }

    public String getActivityTheme() {
        return activityTheme;
    }

    public String getIsNative() {
        return isNative;
    }

    public String getToPage() {
        return toPage;
    }

    public String getH5url() {
        return h5url;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRewardImg() {
        return rewardImg;
    }

    public String getUrlText() {
        return urlText;
    }

    public String getContent() {
        return content;
    }
}

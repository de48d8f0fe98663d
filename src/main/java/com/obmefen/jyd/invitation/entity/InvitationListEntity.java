/*
 * Invitation template: id is sent when generating, image becomes the share picture and sportCode
 * picks which sessions are listed; isselect is a public flag.
 */
package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 邀请函模板 */
public class InvitationListEntity extends BaseEntity {

    private String id;
    private String thumbnailName;
    private String image;
    /** 模板对应的运动，按它列出我订的场次 */
    private String sportCode;
    public boolean isselect;

    public String getId() {
        return id;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public String getImage() {
        return image;
    }

    public String getSportCode() {
        return sportCode;
    }
}

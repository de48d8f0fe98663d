package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 邀请函模板 */
public class InvitationListEntity extends BaseEntity {

    private String id;
    private String thumbnailName;
    private String image;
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
}

/*
 * Booked session whose time and address feed the invitation request and share text; isSelect is a
 * public flag.
 */
package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 可用于邀请的已订场次 */
public class InvitationFieldEntity extends BaseEntity {

    private String time;
    private String address;
    public boolean isSelect;

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }
}

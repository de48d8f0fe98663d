package com.obmefen.jyd.invitation.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.invitation.entity.InvitationFieldEntity;

/**
 * 约战
 */
public class InvatationMainActivity extends BaseActivity {

	public static InvitationFieldEntity selectFieldEntity;
}

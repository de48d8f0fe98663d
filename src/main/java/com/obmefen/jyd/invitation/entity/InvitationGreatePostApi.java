/*
 * Describes one POST call to the invitation-generation endpoint, building its request from apiURI
 * and holding an InvitationGreateResponse for the parsed reply.
 */
package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class InvitationGreatePostApi extends HttpApi {
    public static String apiURI = "/member/generate/invitation";
    public InvitationGreateResponse response = new InvitationGreateResponse();

    public InvitationGreatePostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

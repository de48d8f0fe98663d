/*
 * Describes one POST call to the invitation template-list endpoint, building its request from
 * apiURI and holding an InvitationListResponse for the parsed reply.
 */
package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class InvitationListPostApi extends HttpApi {

    public static String apiURI = "/invitation/template/list";
    public InvitationListResponse response = new InvitationListResponse();

    public InvitationListPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

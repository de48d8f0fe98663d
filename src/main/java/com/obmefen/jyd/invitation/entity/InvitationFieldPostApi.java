/*
 * Describes one POST call to the invitation order-list endpoint; the constructor builds the
 * request from apiURI, and response receives the parsed reply.
 */
package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class InvitationFieldPostApi extends HttpApi {

    public static String apiURI = "/member/invitation/order/list";
    public InvitationFieldResponse response = new InvitationFieldResponse();

    public InvitationFieldPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

/*
 * Binds the /validatecode/checkout path to a fresh request and response pair, and the constructor
 * stores a BaseHttpRequest for that path in the inherited baseHttpRequest field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CheckoutCodeApi extends HttpApi {
    public static String apiURI = "/validatecode/checkout";
    public CheckoutCodeRequest checkoutCodeRequest = new CheckoutCodeRequest();
    public CheckoutCodeResponse checkoutCodeResponse = new CheckoutCodeResponse();

    public CheckoutCodeApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

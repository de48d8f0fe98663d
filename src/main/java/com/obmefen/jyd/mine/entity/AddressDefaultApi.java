/*
 * Sets up the set-default-address call with a response object and a request for /address/default;
 * unlike the other address calls, it creates no request entity.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 收货地址-设置默认
 */
public class AddressDefaultApi extends HttpApi {

    public static String apiURI = "/address/default";

    public AddressDefaultResponse addressDefaultResponse;

    public AddressDefaultApi() {
        addressDefaultResponse = new AddressDefaultResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

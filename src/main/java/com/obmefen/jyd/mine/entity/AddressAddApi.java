/*
 * Bundles the add-address call: a request to fill in, a response to parse, and a BaseHttpRequest
 * for the /address/add path, all created together in the constructor.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 收货地址-新增
 */
public class AddressAddApi extends HttpApi {

    public static String apiURI = "/address/add";

    public AddressAddRequest addressAddRequest;

    public AddressAddResponse addressAddResponse;

    public AddressAddApi() {
        addressAddRequest = new AddressAddRequest();
        addressAddResponse = new AddressAddResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

/*
 * Groups the address-list call: a request carrying the user id, a response that turns the data
 * array into Address objects, and a BaseHttpRequest for /address/list.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 *收货地址列表
 */
public class AddressListApi extends HttpApi {

    public static String apiURI = "/address/list";

    public AddressListRequest addressListRequest;

    public AddressListResponse addressListResponse;

    public AddressListApi() {
        addressListRequest = new AddressListRequest();
        addressListResponse = new AddressListResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

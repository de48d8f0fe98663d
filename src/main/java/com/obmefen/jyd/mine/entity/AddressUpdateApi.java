/*
 * Groups the edit-address call: a request holding only the fields to change, a response parsed by
 * the base entity, and a BaseHttpRequest for /address/update.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 收货地址-修改
 */
public class AddressUpdateApi extends HttpApi {

    public static String apiURI = "/address/update";

    public AddressUpdateRequest addressUpdateRequest;

    public AddressUpdateResponse addressUpdateResponse;

    public AddressUpdateApi() {
        addressUpdateRequest = new AddressUpdateRequest();
        addressUpdateResponse = new AddressUpdateResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

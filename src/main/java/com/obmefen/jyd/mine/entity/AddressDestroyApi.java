/*
 * Groups the delete-address call: its request entity, its response entity and a BaseHttpRequest
 * for /address/destroy, all created fresh for each instance in the constructor.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 收货地址-删除
 */
public class AddressDestroyApi extends HttpApi {

    public static String apiURI = "/address/destroy";
    public AddressDestroyRequest addressDestroyRequest;
    public AddressDestroyResponse addressDestroyResponse;

    public AddressDestroyApi() {
        addressDestroyRequest = new AddressDestroyRequest();
        addressDestroyResponse = new AddressDestroyResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

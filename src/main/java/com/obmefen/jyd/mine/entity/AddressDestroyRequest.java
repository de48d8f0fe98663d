/*
 * Carries the user and the address to delete and writes both as body parameters in setRequest.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class AddressDestroyRequest extends BaseEntity {

    /**
     * 用户ID
     */
    public String id;

    /**
     * 地址ID
     */
    public int addressId;



    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId",id);//用户ID
        // addressId is an int, so an unset field is sent as "0".
        baseHttpRequest.addBodyParameter("addressId",String.valueOf(addressId));//地址ID
        super.setRequest(baseHttpRequest);
    }
}

/*
 * Carries the four query values for the "/key" call and adds them to a BaseHttpRequest as
 * query-string parameters before the base class's setRequest runs.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class GetPublicKeyRequest extends BaseEntity {

    public String identify;

    public String appid;

    public String key;

    public String ts;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        // Fields are passed as they stand, in the order identify, appid, key, ts.
        baseHttpRequest.addQueryStringParameter("identify", identify);
        baseHttpRequest.addQueryStringParameter("appid", appid);
        baseHttpRequest.addQueryStringParameter("key", key);
        baseHttpRequest.addQueryStringParameter("ts", ts);
        super.setRequest(baseHttpRequest);
    }
}

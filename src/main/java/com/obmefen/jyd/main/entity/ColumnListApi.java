/*
 * Pairs the /column/classify path with a request entity and a response entity, all created with
 * each API object.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ColumnListApi extends HttpApi {
    public static String apiURI = "/column/classify";
    public ColumnListRequest columnListRequest = new ColumnListRequest();
    public ColumnListResponse columnListResponse ;

    public ColumnListApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        columnListResponse = new ColumnListResponse();
    }
}

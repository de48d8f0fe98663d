/*
 * Pairs the /column/show? path with a request entity and a response entity, all created with each
 * API object.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ColumnDetailsApi extends HttpApi {
    public static String apiURI = "/column/show?";
    public ColumnDetailsRequest columnDetailsRequest = new ColumnDetailsRequest();
    public ColumnDetailsResponse columnDetailsResponse ;

    public ColumnDetailsApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        columnDetailsResponse = new ColumnDetailsResponse();
    }
}

/*
 * Describes one endpoint call: the constructor builds the request from the static path, and an
 * empty response holder is ready to parse the reply.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class UserDefaultImageIndexApi extends HttpApi {
    public static String apiURI = "/user/default/image/index";

    public UserDefaultImageIndexResponse userDefaultImageIndexResponse = new UserDefaultImageIndexResponse();

    public UserDefaultImageIndexApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

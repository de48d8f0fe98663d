/*
 * Pairs the /user/edit_image path with a new EditImageRequest and EditImageResponse, and builds a
 * BaseHttpRequest for that path into the inherited baseHttpRequest field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class EditImageApi extends HttpApi {
    public static String apiURI = "/user/edit_image";
    public EditImageRequest editImageRequest = new EditImageRequest();
    public EditImageResponse editImageResponse = new EditImageResponse();

    public EditImageApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

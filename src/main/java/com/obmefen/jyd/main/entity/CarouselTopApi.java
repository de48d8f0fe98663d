/*
 * Pairs the /column/carousel path with a request entity and a response entity, all created with
 * each API object.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CarouselTopApi extends HttpApi {
    private static String apiURL = "/column/carousel";
    public CarouselTopRequest carouselTopRequest = new CarouselTopRequest();
    public CarouselTopResponse carouselTopResponse = new CarouselTopResponse();

    public CarouselTopApi(){
        baseHttpRequest = new BaseHttpRequest(apiURL);
    }
}

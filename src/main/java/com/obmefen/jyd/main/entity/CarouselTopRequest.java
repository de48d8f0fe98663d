/*
 * Adds a single body parameter to the given request, then hands the request to the base entity's
 * setRequest.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CarouselTopRequest extends BaseEntity {
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("", "");

        super.setRequest(baseHttpRequest);
    }
}

/*
 * Bundles a BaseHttpRequest on apiURI with an empty QuanResponse; BookingModel.getVoucher adds
 * userId and token before posting.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 查询优惠券数量
 * 
 */
public class QuanPostApi extends HttpApi {

	public static String apiURI = "/venue/discount/num";

	public QuanResponse respose;

	public QuanPostApi() {
		baseHttpRequest = new BaseHttpRequest(apiURI);
		respose = new QuanResponse();
	}

}

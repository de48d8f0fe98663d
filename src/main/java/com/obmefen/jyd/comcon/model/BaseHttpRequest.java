/*
 * Builds xUtils request parameters for HostService.host plus apiURI, joined with no separator
 * added.
 */
package com.obmefen.jyd.comcon.model;

import com.obmefen.jyd.comcon.constant.HostService;

import org.xutils.http.RequestParams;

/**
 * 所有接口请求的基类：地址为 HostService.host + apiURI
 */
public class BaseHttpRequest extends RequestParams {

	public BaseHttpRequest(String apiURI) {
		super(HostService.host + apiURI);
	}
}

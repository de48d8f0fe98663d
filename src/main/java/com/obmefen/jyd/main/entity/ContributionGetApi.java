package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * Holds its own request and response entities, created fresh for each API object; the request is
 * the inherited baseHttpRequest.
 */
public class ContributionGetApi extends HttpApi{
	public static String apiURI = "";
	public ContributionGetResponse response;
	public ContributionGetRequest request;
	
	public ContributionGetApi() {
		response = new ContributionGetResponse();
		request = new ContributionGetRequest();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
	
}

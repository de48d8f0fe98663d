/*
 * Adds the model, page and pagesize fields as query-string parameters, then defers to the base
 * entity; the caller must set the fields before setRequest runs.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ContributionGetRequest extends BaseEntity{
	
	public String model;
	public String page;
	public String pagesize;
	
	@Override
	public void setRequest(BaseHttpRequest baseHttpRequest) {
		baseHttpRequest.addQueryStringParameter("model", this.model);
		baseHttpRequest.addQueryStringParameter("page", this.page);
		baseHttpRequest.addQueryStringParameter("pagesize", this.pagesize);
		
		super.setRequest(baseHttpRequest);
	}
	
	
}

// Stand-in for xUtils3's HttpException: a failed request's status code, message and response body.
package org.xutils.ex;

import java.io.IOException;

public class HttpException extends IOException {

	private final int code;
	private String result;

	public HttpException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}

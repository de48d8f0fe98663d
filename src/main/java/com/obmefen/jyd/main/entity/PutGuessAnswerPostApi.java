/*
 * Describes the "/guess/answer" call: the constructor builds the inherited request from apiURI,
 * while success and flag are plain fields this class never sets.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class PutGuessAnswerPostApi extends HttpApi {

    public static String apiURI = "/guess/answer";

    public boolean success;

    public String flag;

    public PutGuessAnswerPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

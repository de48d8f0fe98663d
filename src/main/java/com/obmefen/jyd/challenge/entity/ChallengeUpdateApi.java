/*
 * Pairs the update request and response entities with a request bound to the "/challenge/update"
 * path. Both entities are created along with the object, so neither field starts out null.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeUpdateApi extends HttpApi {
  public static String apiURI = "/challenge/update";

  public ChallengeUpdateRequest challengeUpdateRequest = new ChallengeUpdateRequest();
  public ChallengeUpdateResponse challengeUpdateResponse = new ChallengeUpdateResponse();

  public ChallengeUpdateApi() {
    super();
    this.baseHttpRequest = new BaseHttpRequest(apiURI);
  }
}

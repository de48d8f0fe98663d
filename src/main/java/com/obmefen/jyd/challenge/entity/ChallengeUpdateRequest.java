/*
 * Adds the user id and the challenge id as body parameters, then passes the same request on to the
 * base class's setRequest.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ChallengeUpdateRequest extends BaseEntity {
  public String userId;
  public String challengeId;

  @Override
  public void setRequest(BaseHttpRequest baseHttpRequest) {
    baseHttpRequest.addBodyParameter("userId",userId);
    baseHttpRequest.addBodyParameter("challengeId",challengeId);
    super.setRequest(baseHttpRequest);
  }
}

/*
 * Parses a challenge-detail reply. The base class reads its fields first; then the "data" object
 * is turned back into text and mapped by Gson onto a ChallengeDetail.
 */
package com.obmefen.jyd.challenge.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeShowResponse extends BaseEntity {

  public ChallengeDetail challengeDetail;
  @Override
  public void fromJson(JSONObject jsonObject)
      throws JSONException {
    super.fromJson(jsonObject);

    JSONObject data = jsonObject.getJSONObject("data");
    if (data != null) {
      Gson gson = new Gson();
      challengeDetail =
          gson.fromJson(data.toString(), ChallengeDetail.class);
    }
  }
}

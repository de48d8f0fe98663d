/*
 * An update reply that carries only the fields the base class parses; it reads no payload of its
 * own.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeUpdateResponse extends BaseEntity {

  @Override
  public void fromJson(JSONObject jsonObject)
      throws JSONException {
    super.fromJson(jsonObject);
  }
}

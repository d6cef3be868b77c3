/*
 * Holds whether a member password is enabled and its value, and converts both to and from a small
 * JSON object with the keys isOpen and password. toJson writes isOpen as the string "true" or
 * "false", and the String constructor reads it with optBoolean, which accepts those strings, so a
 * round trip keeps the value.
 */
package com.ixsalia.db.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

@Keep
public class VipPasswordEntity implements Serializable {
    public boolean isOpen;//是否开启会员密码
    public String password;//会员密码


    public VipPasswordEntity() {
    }

    public VipPasswordEntity(String passwordJsonString) {
        try {
            // Null or empty input gives a disabled password with an empty value. Malformed JSON is
            // caught below and leaves isOpen false and password null.
            if (TextUtils.isEmpty(passwordJsonString)) {
                isOpen = false;
                password = "";
            } else {
                JSONObject passwordJsonObject = new JSONObject(passwordJsonString);
                isOpen = passwordJsonObject.optBoolean("isOpen", false);
                password = passwordJsonObject.optString("password", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public String toJson() {
        String passwordJSONString = "";
        JSONObject vipPasswordJSONObject = new JSONObject();
        try {
            vipPasswordJSONObject.put("isOpen", isOpen + "");
            vipPasswordJSONObject.put("password", password);
            passwordJSONString = vipPasswordJSONObject.toString();
        } catch (JSONException e) {
        }
        // Returns an empty string if building the JSON throws.
        return passwordJSONString;
    }



}

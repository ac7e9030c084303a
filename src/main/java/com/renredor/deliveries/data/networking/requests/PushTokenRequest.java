/*
 * Body holding one push token under the push_token key; it implements Serializable but not
 * ApiRequest.
 */
package com.renredor.deliveries.data.networking.requests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushTokenRequest implements Serializable {

    @SerializedName("push_token")
    protected String pushToken;

    public PushTokenRequest(String pushToken) {
        this.pushToken = pushToken;
    }
}

/*
 * Shared envelope for server replies: a message, a code, and a map from keys to error-message
 * arrays, exposed through the ApiError contract.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.contracts.ApiError;

import java.util.Map;

public class BaseResponse implements ApiError {

    protected String message;

    protected int code;

    protected Map<String, String[]> errors;

    public Integer getCode() {
        return code;
    }

    @Override
    public String getError() {
        // Takes the first entry in the map's iteration order, so with several keys the message
        // chosen depends on the map implementation. It yields "" when there are no errors or that
        // entry is null or empty.
        if (hasErrors()) {
            String[] messages = getErrors().values().iterator().next();
            if (messages != null && messages.length > 0) {
                return messages[0];
            }
        }
        return "";
    }

    @Override
    public Map<String, String[]> getErrors() {
        return errors;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }
}

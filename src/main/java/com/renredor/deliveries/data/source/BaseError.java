/*
 * Wraps a plain message as an ApiError that carries no per-field errors. Instances come only from
 * the static message factory, because the constructor is private.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.contracts.ApiError;

import java.util.Map;

public class BaseError implements ApiError {

    private final String message;

    private BaseError(String message) {
        this.message = message;
    }

    public static BaseError message(String message) {
        return new BaseError(message);
    }

    @Override
    public String getError() {
        // hasErrors returns false here, so this branch is skipped and getError yields an empty
        // string. The guard also keeps the null map from getErrors from being read.
        if (hasErrors()) {
            String[] errors = getErrors().values().iterator().next();
            if (errors != null && errors.length > 0)
                return errors[0];
        }
        return "";
    }

    @Override
    public Map<String, String[]> getErrors() {
        return null;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean hasErrors() {
        return false;
    }
}

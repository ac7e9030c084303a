/*
 * Read-only API error with a message, an error string and per-key arrays of error messages.
 */
package com.renredor.deliveries.data.contracts;

import java.util.Map;

public interface ApiError {
    String getMessage();

    String getError();

    Map<String, String[]> getErrors();

    boolean hasErrors();
}

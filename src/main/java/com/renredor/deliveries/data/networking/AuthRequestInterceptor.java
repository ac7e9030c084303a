/*
 * Adds a bearer token from UserContext to requests whose URL begins with the api_endpoint string
 * resource. Any other request is returned unchanged.
 */
package com.renredor.deliveries.data.networking;

import android.content.Context;

import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;

import okhttp3.Request;

public class AuthRequestInterceptor extends BaseRequestInterceptor {

    private final UserContext userContext;

    public AuthRequestInterceptor(Context context, UserContext userContext) {
        super(context);
        this.userContext = userContext;
    }

    @Override
    public Request intercept(Request request) {
        Request newRequest = request;
        // Read from resources on every call rather than cached in a field.
        String apiEndpoint = context.getResources().getString(R.string.api_endpoint);

        // should only modify requests sent to api
        if (newRequest.url().toString().startsWith(apiEndpoint)) {
            // An OkHttp Request is immutable, so newBuilder makes a copy. header replaces any
            // Authorization value already present rather than adding a second one.
            newRequest = request.newBuilder()
                    .header("Authorization", "Bearer " + userContext.getToken())
                    .build();
        }
        return newRequest;
    }
}

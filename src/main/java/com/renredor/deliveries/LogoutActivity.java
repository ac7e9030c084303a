/*
 * Shows a loading screen while it unregisters this device's push token with the server, then logs
 * out locally. The activity is its own Runnable, and both success and failure post it to the main
 * thread, so userContext.logout runs whatever the server replies.
 */
package com.renredor.deliveries;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.BaseResponse;

import java.util.HashMap;

import javax.inject.Inject;

public class LogoutActivity extends NavigationDrawerActivity implements Runnable {

    @Inject
    RestApi api;

    @Override
    public void run() {
        userContext.logout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back to this screen sends the unregister request again.
        super.onResume();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("push_token", userContext.getPushToken());

        api.destroyPushToken(requestMap).enqueue(new CallbackResponseHandler<>(new Callback<BaseResponse, String>() {
            @Override
            public void onSuccess(BaseResponse result) {
                appExecutors.mainThread().execute(LogoutActivity.this);
            }

            @Override
            public void onFail(String message) {
                appExecutors.mainThread().execute(LogoutActivity.this);
            }
        }));
    }
}

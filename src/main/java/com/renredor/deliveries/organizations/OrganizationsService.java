/*
 * Loads the user's organizations from the REST API and stores them in the UserContext, and passes
 * calls that add an organization or invite someone straight through to the API. Every request is
 * queued asynchronously, and its result reaches the caller's Callback through
 * CallbackResponseHandler. The organization fetch sends the time of the last sync, which lives in
 * a static field shared by all instances. fetchOrganizations never moves that time forward. Only
 * markSynced does, so a caller must call it after a sync it counts as done.
 */
package com.renredor.deliveries.organizations;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.OrganizationsState;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

import text.StringUtils;

public class OrganizationsService {

  /**
   * This is static, so every OrganizationsService instance sees the same value. It stays 0 until
   * markSynced runs, so the first fetch sends "r" = "0".
   */
  private static long lastSyncTime = 0;
  private final UserContext store;
  private final RestApi api;

  OrganizationsService(UserContext store, RestApi api) {
    this.store = store;
    this.api = api;

  }

  /**
   * Without a token the callback fails at once, so callers waiting on it (the periodic sync) go on.
   */
  public void fetchOrganizations(final Callback<OrganizationsState, String> callback) {
    if (StringUtils.isEmpty(store.getToken())) {
      callback.onFail("Not signed in");
      return;
    }

    HashMap<String, String> param = new HashMap<>();
    // The value is milliseconds since the epoch from the last markSynced, sent as text, for
    // example "0" before any sync.
    param.put("r", String.valueOf(lastSyncTime));

    api.getOrganizations(param).enqueue(
        new CallbackResponseHandler<>(new Callback<OrganizationsState, String>() {
          @Override
          public void onFail(String message) {
            callback.onFail(message);
          }

          @Override
          public void onSuccess(OrganizationsState response) {
            // The store is only replaced when the server marks the response enabled, but the
            // caller's callback gets the response either way.
            if (response.isEnabled()) {
              // The organizations are handed to the store as a new ArrayList, not as the
              // response's own list object.
              store.updateOrganizations(new ArrayList<>(response.getOrganizations()));
            }

            callback.onSuccess(response);
          }
        }
        )
    );
  }

  void addOrganization(Callback<JsonElement, String> callback) {

    api.insertOrganization().enqueue(
        new CallbackResponseHandler<>(callback)
    );
  }


  public void inviteToOrganization(Organization organization, String invite,
      Callback<JsonElement, String> callback) {
    HashMap<String, String> param = new HashMap<>();
    // The invite text is sent under the key "email", and the organization is chosen by its code in
    // the request path.
    param.put("email", invite);

    api.insertOrganizationInvitation(organization.code, param).enqueue(
        new CallbackResponseHandler<>(callback)
    );
  }

  /**
   * This records the current clock time, which the next fetchOrganizations sends as "r", through
   * any instance.
   */
  void markSynced() {
    lastSyncTime = System.currentTimeMillis();

  }
}

/*
 * Declares the HTTP endpoints of the delivery backend as Retrofit methods. Every method returns
 * ApiCall, so ErrorHandlingCallAdapterFactory must be registered with the Retrofit instance, or
 * Retrofit cannot adapt these methods. Relative paths resolve against the Retrofit base URL, and
 * {placeholders} are filled, URL-encoded, from @Path arguments. @QueryMap entries become query
 * parameters, and @Body objects go through the registered converter. The @Url methods accept any
 * full or relative URL for endpoints not declared here and return untyped JsonElement.
 */
package com.renredor.deliveries.data.networking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renredor.deliveries.data.networking.requests.BulkRequest;
import com.renredor.deliveries.data.networking.requests.DeliveryRequest;
import com.renredor.deliveries.data.networking.requests.LoginRequest;
import com.renredor.deliveries.data.networking.requests.OAuthLoginRequest;
import com.renredor.deliveries.data.networking.requests.PickupAndDeliveryRequest;
import com.renredor.deliveries.data.networking.requests.PushTokenRequest;
import com.renredor.deliveries.data.networking.responses.ApiCall;
import com.renredor.deliveries.data.networking.responses.AutocompleteResponse;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.networking.responses.CalendarResponse;
import com.renredor.deliveries.data.networking.responses.DeliveriesChangesResponse;
import com.renredor.deliveries.data.networking.responses.DeliveriesChangesStartPageTokenResponse;
import com.renredor.deliveries.data.networking.responses.DeliveriesResponse;
import com.renredor.deliveries.data.networking.responses.DeliveryResponse;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.data.networking.responses.OrganizationsState;
import com.renredor.deliveries.data.networking.responses.PickupAndDeliveryResponse;
import com.renredor.deliveries.data.networking.responses.PlansResponse;
import com.renredor.deliveries.data.networking.responses.ReverseGeocodeResponse;
import com.renredor.deliveries.data.networking.responses.RoutingResponse;
import com.renredor.deliveries.data.networking.responses.TimelineResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RestApi {
    /**
     * Registers a push token. destroyPushToken removes it using query parameters only.
     */
    @POST("push_token")
    ApiCall<BaseResponse> storePushToken(@Body PushTokenRequest body);

    @POST("login")
    ApiCall<LoginResponse> login(@Body LoginRequest body);

    @POST("login/google")
    ApiCall<LoginResponse> googleLogin(@Body OAuthLoginRequest body);

    /**
     * Two getDeliveries overloads share this path. This one sends no query parameters.
     */
    @GET("deliveries")
    ApiCall<DeliveriesResponse> getDeliveries();

    @GET("deliveries/changes/new_start_page_token")
    ApiCall<DeliveriesChangesStartPageTokenResponse> getDeliveriesChangesStartPageToken();

    /**
     * The token fills one path segment and is percent-encoded.
     */
    @GET("deliveries/changes/{token}")
    ApiCall<DeliveriesChangesResponse> getDeliveriesChanges(@Path("token") String startPageToken);

    @GET("deliveries")
    ApiCall<DeliveriesResponse> getDeliveries(@QueryMap Map<String, String> params);

    @GET("deliveries/{delivery_id}")
    ApiCall<DeliveryResponse> getDelivery(@Path("delivery_id") Integer id);

    /**
     * Returns a raw JsonObject rather than a typed response class, so callers read fields by name.
     */
    @GET("directions")
    ApiCall<JsonObject> getDirections(@QueryMap Map<String, String> params);

    @GET("organizations/{organization}/deliveries")
    ApiCall<DeliveriesResponse> getOrganizationDeliveries(@Path("organization") String organization, @QueryMap Map<String, String> params);

    @GET("organizations")
    ApiCall<OrganizationsState> getOrganizations(@QueryMap Map<String, String> params);

    /**
     * rescheduleDeliveries and bulkSetStatus both take BulkRequest; they differ only in path and
     * HTTP verb.
     */
    @POST("deliveries/reschedule")
    ApiCall<BaseResponse> rescheduleDeliveries(@Body BulkRequest body);

    /**
     * Deliveries CRUD
     */
    @PUT("deliveries/{delivery_id}")
    ApiCall<DeliveryResponse> updateDelivery(@Path("delivery_id") Integer id, @Body DeliveryRequest body);

    @POST("deliveries")
    ApiCall<DeliveryResponse> insertDelivery(@Body DeliveryRequest body);

    @PATCH("deliveries/status")
    ApiCall<BaseResponse> bulkSetStatus(@Body BulkRequest body);

    @DELETE("push_token")
    ApiCall<BaseResponse> destroyPushToken(@QueryMap Map<String, String> params);

    @GET("plans")
    ApiCall<PlansResponse> getPlans(@QueryMap Map<String, String> params);

    @POST("purchases/check")
    ApiCall<BaseResponse> checkPurchase(@QueryMap Map<String, String> params);

    @GET("reverse")
    ApiCall<ReverseGeocodeResponse> reverse(@QueryMap Map<String, String> params);

    @GET("autocomplete")
    ApiCall<AutocompleteResponse> autocomplete(@QueryMap Map<String, String> params);

    @GET("route")
    ApiCall<RoutingResponse> getRoute(@QueryMap Map<String, String> params);


    @GET("calendar")
    ApiCall<CalendarResponse> getCalendar(@QueryMap Map<String, String> params);

    @POST
    ApiCall<JsonElement> post(@Url String url);

    @POST("organizations")
    ApiCall<JsonElement> insertOrganization();

    @POST("organizations/{organization}/invites")
    ApiCall<JsonElement> insertOrganizationInvitation(@Path("organization") String organization, @QueryMap Map<String, String> params);

    /**
     * The map becomes the request body through the converter, for example one entry status=done.
     */
    @PATCH
    ApiCall<JsonElement> patch(@Url String url, @Body Map<String, String> body);

    @GET
    ApiCall<JsonElement> get(@Url String url);

    @DELETE
    ApiCall<JsonElement> delete(@Url String url);

    // Timeline
    @GET("timeline")
    ApiCall<TimelineResponse> getTimeline(@QueryMap Map<String, String> params);

    /**
     * Comment fields are sent as the converted map, not as form fields.
     */
    @POST("timeline/comment")
    ApiCall<BaseResponse> postTimelineComment(@Body Map<String, String> body);

    @Multipart
    @POST("timeline/image/{token}")
    ApiCall<BaseResponse> postTimelineImage(
            @Path("token") String token,
            @Part MultipartBody.Part image,
            @Part("delivery_id") RequestBody deliveryId,
            @Part("hash") RequestBody hash,
            @Part("hash_type") RequestBody hashType
    );

    /**
     * Takes a Long id, the same type that Timeline.getId returns.
     */
    @DELETE("timeline/{id}")
    ApiCall<BaseResponse> deleteTimelineComment(@Path("id") Long id);

    /**
     * Created with POST here and fully replaced with PUT below, both carrying a
     * PickupAndDeliveryRequest.
     */
    @POST("pickup_dropoff_deliveries")
    ApiCall<PickupAndDeliveryResponse> insertPickupAndDelivery(@Body PickupAndDeliveryRequest body);

    @PUT("pickup_dropoff_deliveries/{delivery_id}")
    ApiCall<PickupAndDeliveryResponse> updatePickupAndDelivery(@Path("delivery_id") Integer id, @Body PickupAndDeliveryRequest body);

    @GET("pickup_dropoff_deliveries/{delivery_id}")
    ApiCall<PickupAndDeliveryResponse> getPickupAndDelivery(@Path("delivery_id") Integer id);
}

/*
 * Drives a delivery's timeline screen over RestApi: openDelivery fetches the timeline, and both
 * deleting an entry and posting a comment chain into openDelivery on success so the list reloads.
 * Every request sets loading on the listener and each end of the chain clears it. The listener is
 * read when answers arrive, so after clear they reach TimelineListener.NO_OP.
 */
package timeline.image;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Timeline;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.networking.responses.TimelineResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a delivery's timeline, posts comments and deletes the user's own entries, reporting to the
 * attached listener (a no-op while none is attached).
 */
public class TimelinePresenter implements TimelineActions {

    private final RestApi restApi;
    private TimelineListener listener = TimelineListener.NO_OP;

    public TimelinePresenter(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void attach(TimelineListener view) {
        this.listener = view;
    }

    @Override
    public void clear() {
        this.listener = TimelineListener.NO_OP;
    }

    @Override
    public void openDelivery(Delivery delivery) {
        listener.setLoading(true);
        Map<String, String> params = new HashMap<>();
        // The delivery's id is sent as the delivery_id query value.
        params.put("delivery_id", delivery.getId().toString());
        restApi.getTimeline(params).enqueue(new CallbackResponseHandler<>(new Callback<TimelineResponse, String>() {
            @Override
            public void onSuccess(TimelineResponse response) {
                listener.setLoading(false);
                listener.onLoaded(response);
            }

            @Override
            public void onFail(String error) {
                listener.setLoading(false);
                listener.onError(error);
            }
        }));
    }

    /**
     * Entries offer this action only to their author: it deletes the entry, then reloads.
     */
    @Override
    public void openTimelineEntry(Delivery delivery, Timeline timeline) {
        listener.setLoading(true);
        // false: a delete does not call onFinished, it only reloads.
        restApi.deleteTimelineComment(timeline.getId()).enqueue(new CallbackResponseHandler<>(reloadOnSuccess(delivery, false)));
    }

    @Override
    public void shareTimelineEntry(Delivery delivery, String comment) {
        listener.setLoading(true);
        Map<String, String> body = new HashMap<>();
        body.put("delivery_id", delivery.getId().toString());
        body.put("comment", comment);
        // true: the listener gets onFinished first, then the reload starts.
        restApi.postTimelineComment(body).enqueue(new CallbackResponseHandler<>(reloadOnSuccess(delivery, true)));
    }

    private Callback<BaseResponse, String> reloadOnSuccess(Delivery delivery, boolean finished) {
        return new Callback<BaseResponse, String>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (finished) {
                    listener.onFinished();
                }
                openDelivery(delivery);
            }

            @Override
            public void onFail(String error) {
                // A failed delete or post ends loading and skips the reload.
                listener.setLoading(false);
                listener.onError(error);
            }
        };
    }
}

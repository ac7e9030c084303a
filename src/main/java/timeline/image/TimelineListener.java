/*
 * Callbacks for timeline loading state, completion, errors and loaded responses.
 */
package timeline.image;

import com.renredor.deliveries.data.networking.responses.TimelineResponse;

public interface TimelineListener {

    /**
     * A listener whose four methods all do nothing, usable wherever some listener is required.
     */
    TimelineListener NO_OP = new TimelineListener() {

        @Override
        public void setLoading(boolean isLoading) {
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onLoaded(TimelineResponse response) {

        }
    };

    void setLoading(boolean isLoading);

    void onFinished();

    void onError(String errorMessage);

    void onLoaded(TimelineResponse response);
}

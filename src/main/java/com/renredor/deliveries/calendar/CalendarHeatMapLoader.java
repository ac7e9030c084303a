/*
 * Fetches a calendar heat map for one user and organization and shades day views by how many
 * deliveries fall on each date. load posts RUNNING, requests the calendar with the builder's
 * params, then stores the response and reports SUCCEEDED or FAILED through one LiveData shared by
 * every date. decorate reads the stored response each time a day view is drawn, so days decorated
 * before a response arrives are left unchanged.
 */
package com.renredor.deliveries.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkInfo;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.CalendarResponse;

import heatmap.HeatMapDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

public class CalendarHeatMapLoader implements HeatMapDecorator {
    /**
     * Set once the four shade drawables exist, so they are created only on the first decorate call
     * that has a Context.
     */
    private boolean initialized;

    private  List<Drawable> levelDrawables;

    private final HashMap<String, String> params;
    private final RestApi restApi;
    private final MutableLiveData<WorkInfo.State> loadStatus = new MutableLiveData<>();
    private final MutableLiveData<CalendarResponse> response = new MutableLiveData<>();

    public static class Builder {
        private final HashMap<String, String> params = new HashMap<>();
        private final RestApi restApi;

        public Builder(RestApi restApi) {
            this.restApi = restApi;
        }

        public CalendarHeatMapLoader build() {
            // Passes the builder's own map, not a copy, so later with calls on this builder also
            // change the built loader's params.
            return new CalendarHeatMapLoader(restApi, params);
        }

        public Builder withOrganization(String organization) {
            params.put("organization", organization);
            return this;
        }

        public Builder withUser(Integer user) {
            params.put("user", String.valueOf(user));
            return this;
        }
    }

    CalendarHeatMapLoader(RestApi restApi, HashMap<String, String> params) {
        this.restApi = restApi;
        this.params = params;
    }

    /**
     * Returns false only for a null context, which tells decorate to skip the view.
     */
    private boolean initDrawables(Context context) {
        if (context == null) {
            return false;
        }

        if (initialized) {
            return true;
        }

        levelDrawables = new ArrayList<>();
        // Four shades of one colour, from a quarter to full opacity; lighter shades stand for
        // fewer deliveries.
        for (int alpha : new int[]{0x3f, 0x7f, 0xbf, 0xff}) {
            Drawable drawable = new ColorDrawable(context.getResources().getColor(R.color.rounded_button_corner));
            drawable.setAlpha(alpha);
            levelDrawables.add(drawable);
        }
        initialized = true;
        return true;
    }

    @Override
    public void decorate(View dayView, LocalDate date) {
        if (!initDrawables(dayView.getContext())) {
            return;
        }

        CalendarResponse data = response.getValue();
        if (data == null) {
            return;
        }

        int maxDeliveries = data.getHeatMap().getMaxValue();
        // A zero maximum means no deliveries on any day, and it would divide by zero in the index
        // below.
        if (maxDeliveries == 0) {
            return;
        }

        // Dates missing from the map count as zero deliveries.
        Integer deliveriesCount = data.getHeatMap().getDateValues().get(date.toString("yyyy-MM-dd"));
        deliveriesCount = deliveriesCount != null ? deliveriesCount : 0;

        if (dayView instanceof FrameLayout) {
            // Only a child tagged "decorate" inside a FrameLayout day view is shaded; other views
            // are left as they are.
            FrameLayout frameLayout = ((FrameLayout) dayView).findViewWithTag("decorate");
            if (frameLayout == null) {
                return;
            }

            Drawable backgroundDrawable = null;
            if (deliveriesCount > 0) {
                // Scales count/max to 0..255, then divides it into bands of 64 for the four
                // drawables. For example, with max 4, count 1 gives 63.75/64 = 0, count 2 gives 1,
                // and count 4 gives 3, the last drawable.
                int drawableIndex = (int) ((double) deliveriesCount / maxDeliveries * 255.0 / (256.0 / levelDrawables.size()));
                backgroundDrawable = levelDrawables.get(drawableIndex);
            }

            // A null background clears the shading on days with no deliveries.
            frameLayout.setBackground(backgroundDrawable);
        }
    }

    @Override
    public LiveData<WorkInfo.State> getLoadStatus(LocalDate date) {
        // The date is ignored, so every day observes the same status.
        return loadStatus;
    }

    public void load() {
        // postValue may be called off the main thread, unlike the setValue calls in the callbacks,
        // which rely on being delivered on the main thread.
        loadStatus.postValue(WorkInfo.State.RUNNING);
        restApi.getCalendar(params).enqueue(new CallbackResponseHandler<>(new Callback<CalendarResponse, String>() {
            @Override
            public void onFail(String error) {
                loadStatus.setValue(WorkInfo.State.FAILED);
            }

            @Override
            public void onSuccess(CalendarResponse calendarResponse) {
                // The response is stored before SUCCEEDED is set, so observers reacting to the
                // status find the data already in place.
                response.setValue(calendarResponse);
                loadStatus.setValue(WorkInfo.State.SUCCEEDED);
            }
        }));
    }
}

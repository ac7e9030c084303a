/*
 * Calendar reply holding a heat map: a maximum value plus a map from date strings to integer
 * values.
 */
package com.renredor.deliveries.data.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CalendarResponse extends BaseResponse {

    @SerializedName("heat_map")
    private final HeatMap heatMap;

    public CalendarResponse(HeatMap heatMap) {
        this.heatMap = heatMap;
    }

    public HeatMap getHeatMap() {
        return heatMap;
    }

    /**
     * maxValue is stored as received, not derived from dateValues here, so the two agree only if
     * the server sends them consistently.
     */
    public static class HeatMap {
        @SerializedName("max_value")
        private final int maxValue;
        @SerializedName("date_values")
        private final HashMap<String, Integer> dateValues;

        public HeatMap(int maxValue, HashMap<String, Integer> dateValues) {
            this.maxValue = maxValue;
            this.dateValues = dateValues;
        }

        public HashMap<String, Integer> getDateValues() {
            return dateValues;
        }

        public int getMaxValue() {
            return maxValue;
        }
    }
}

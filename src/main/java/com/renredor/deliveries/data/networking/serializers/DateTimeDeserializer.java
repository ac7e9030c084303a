/*
 * Turns a JSON number of epoch seconds into a Joda DateTime in the device's default time zone, and
 * turns an empty value into null.
 */
package com.renredor.deliveries.data.networking.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import text.StringUtils;

public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement element, Type type,
                                 JsonDeserializationContext context) {
        // The emptiness check runs before getAsLong so an empty string is never parsed as a
        // number. Seconds are scaled to milliseconds: 90 becomes 90,000 ms.
        return (StringUtils.isEmpty(element.getAsString())) ? null : new DateTime(element.getAsLong() * 1000L)
                .withZone(DateTimeZone.getDefault());
    }
}

/*
 * Writes a DateTime as a JSON number of whole epoch seconds, the form the matching deserializer
 * reads back.
 */
package com.renredor.deliveries.data.networking.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeSerializer implements JsonSerializer<DateTime> {

    @Override
    public JsonElement serialize(DateTime src, Type type,
                                  JsonSerializationContext context) {
        // Integer division drops the sub-second part: 90,999 ms is written as 90, so a round trip
        // gives back 90,000 ms.
        return (src == null) ? null
                : new JsonPrimitive(src.getMillis() / 1000L);
    }
}

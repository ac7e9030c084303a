/*
 * Writes a delivery status as its integer code, the inverse of the status deserializer.
 */
package com.renredor.deliveries.data.networking.serializers;

import com.renredor.deliveries.data.contracts.Delivery;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DeliveryStatusSerializer implements JsonSerializer<Delivery.Status> {
    @Override
    public JsonElement serialize(Delivery.Status src, Type type,
                                 JsonSerializationContext context) {
        // A null status is written as the code of Status.Undefined rather than as JSON null, so
        // the field still carries a number. Any other status goes through
        // StatusConverter.toInteger.
        return new JsonPrimitive((src == null) ? Delivery.Status.Undefined.value :
                com.renredor.deliveries.data.Delivery.StatusConverter.toInteger(src).intValue());
    }
}

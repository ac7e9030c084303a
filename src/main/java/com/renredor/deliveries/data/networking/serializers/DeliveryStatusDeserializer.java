/*
 * Reads a delivery status from its integer JSON form by handing the number to the data layer's
 * StatusConverter.
 */
package com.renredor.deliveries.data.networking.serializers;

import com.renredor.deliveries.data.contracts.Delivery;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class DeliveryStatusDeserializer implements JsonDeserializer<Delivery.Status> {
    @Override
    public Delivery.Status deserialize(JsonElement json, Type type,
                                       JsonDeserializationContext context) {
        // The element must hold a number, since Gson's getAsInt fails on non-numeric content. How
        // unknown codes map is up to toStatus.
        return com.renredor.deliveries.data.Delivery.StatusConverter.toStatus(json.getAsInt());
    }
}

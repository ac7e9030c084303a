package com.renredor.deliveries.data.networking.requests;

/**
 * Marker interface for all classes used for creating body of request
 */
public interface ApiRequest {
}

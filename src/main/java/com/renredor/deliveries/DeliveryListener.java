/*
 * Declares a two-method callback, onStart and onStop, with no arguments.
 */
package com.renredor.deliveries;

public interface DeliveryListener {
    void onStart();
    void onStop();
}

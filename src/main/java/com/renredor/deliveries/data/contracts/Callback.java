/*
 * Generic two-outcome callback: onSuccess gets an S result, onFail gets an F error.
 */
package com.renredor.deliveries.data.contracts;

public interface Callback<S, F> {
    void onSuccess(S result);

    void onFail(F error);
}

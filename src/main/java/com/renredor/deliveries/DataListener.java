package com.renredor.deliveries;

/**
 * A presenter that a view attaches to while it is shown and clears when it goes away.
 */
public interface DataListener<T> {

    void attach(T view);

    void clear();
}

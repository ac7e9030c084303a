package com.renredor.deliveries.data.networking.responses;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paginated list, as the API wraps it: {"data": [...]}. Other paginator fields are
 * ignored.
 */
public class Pagination<T> implements Serializable {

    private final List<T> data;

    public Pagination(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}

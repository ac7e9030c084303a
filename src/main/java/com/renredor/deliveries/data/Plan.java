package com.renredor.deliveries.data;

import java.io.Serializable;

/**
 * A subscription plan as "GET plans" lists it. The plan with sku "free" is the unpaid one.
 */
public class Plan implements Serializable {

    private final String name;

    private final String description;

    private final String sku;

    public Plan(String name, String description, String sku) {
        this.name = name;
        this.description = description;
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSku() {
        return sku;
    }
}

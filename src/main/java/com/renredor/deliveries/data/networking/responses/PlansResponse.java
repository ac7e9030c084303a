/*
 * List of plans with an upgradable flag. It does not extend BaseResponse, so it carries no
 * message, code or errors.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.Plan;

import java.util.List;

public class PlansResponse {

    private final List<Plan> plans;
    private final boolean upgradable;

    public PlansResponse(List<Plan> plans, boolean upgradable) {
        this.plans = plans;
        this.upgradable = upgradable;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public boolean isUpgradable() {
        return upgradable;
    }
}

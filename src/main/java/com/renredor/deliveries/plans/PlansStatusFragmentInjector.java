package com.renredor.deliveries.plans;

import models.PlansRepository;

/**
 * Sets the repository that J1 uses, so it must run before J1.
 */
public final class PlansStatusFragmentInjector {

  public static void injectPlanRepository(PlansStatusFragment instance,
      PlansRepository planRepository) {
    instance.planRepository = planRepository;
  }
}

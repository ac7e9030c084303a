package com.renredor.deliveries.plans;

import models.PlansRepository;

/**
 * Sets the repository that onResume uses, so it must run before onResume.
 */
public final class PlansStatusFragmentInjector {

  public static void injectPlanRepository(PlansStatusFragment instance,
      PlansRepository planRepository) {
    instance.planRepository = planRepository;
  }
}

/*
 * Static helpers that write the plans repository, the REST API and the OrganizationViewModel into
 * PlansActivity's fields. The activity uses the repository and view model from onResume onward, so
 * these must run before then.
 */
package com.renredor.deliveries.plans;

import com.renredor.deliveries.data.networking.RestApi;

import app.organizations.OrganizationViewModel;
import models.PlansRepository;

public final class PlansActivityInjector {

  public static void injectPlanRepository(PlansActivity instance, PlansRepository planRepository) {
    instance.planRepository = planRepository;
  }

  public static void injectApi(PlansActivity instance, RestApi api) {
    instance.api = api;
  }

  public static void injectLoadingListener(PlansActivity instance,
      OrganizationViewModel loadingListener) {
    instance.loadingListener = loadingListener;
  }
}

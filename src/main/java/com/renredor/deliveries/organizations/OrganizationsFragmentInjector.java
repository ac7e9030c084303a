/*
 * Static helpers that each write one dependency (a UserContext, a RestApi or an
 * OrganizationsService) straight into the matching field of the given OrganizationsFragment, with
 * no null check.
 */
package com.renredor.deliveries.organizations;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;

public final class OrganizationsFragmentInjector {

  public static void injectViewModel(OrganizationsFragment instance, UserContext viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectApi(OrganizationsFragment instance, RestApi api) {
    instance.api = api;
  }

  public static void injectService(OrganizationsFragment instance,
      OrganizationsService service) {
    instance.service = service;
  }
}

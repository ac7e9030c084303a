/*
 * Sets the single injected field of the organizations sync service, assigning whatever service the
 * caller passes, null included.
 */
package com.renredor.deliveries;

import com.renredor.deliveries.organizations.OrganizationsService;

/**
 * Sets the organizations sync's injected service.
 */
public final class OrganizationsSyncService_MembersInjector {

  public static void injectOrganizationsRepository(OrganizationsSyncService instance,
      OrganizationsService organizationsRepository) {
    instance.organizationsRepository = organizationsRepository;
  }
}

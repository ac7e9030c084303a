package ui;

import com.renredor.deliveries.organizations.OrganizationsService;

/**
 * Sets the invite dialog's injected organizations service.
 */
public final class InviteDialogFragment_MembersInjector {

  public static void injectService(InviteDialogFragment instance, OrganizationsService service) {
    instance.service = service;
  }
}

/*
 * Picks the delivery repository implementation: the organization's own interactor when an
 * organization is configured, otherwise a CachedDeliveryRepository over the given repository.
 */
package app.delivery.injection;

import executors.AppExecutors;
import app.organization.OrganizationModel;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

public abstract class RepositoryFactories {

  static DeliveryRepositoryFacade createRepository(UserContext user, OrganizationModel config,
      RestApi api, DeliveriesDataRepository repository, AppExecutors executors) {
    // Organization.NULL marks that no organization is configured. Only the cached branch needs
    // user, api, repository and executors.
    boolean isOrganization = !config.getOrganization().equals(Organization.NULL);
    if (isOrganization) {
      return config.getInteractor();
    }
    return new CachedDeliveryRepository(user, api, repository, executors);
  }

}

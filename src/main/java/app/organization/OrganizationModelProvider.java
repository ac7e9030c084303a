/*
 * Keeps a process-wide static map from organization code to OrganizationModel, and reads the
 * organization an activity was started with. getOrCreateModel builds a remote and a local data
 * source for the code, combines them in a DeliveriesRepository, wraps that in a
 * CachedDeliveryRepository, and stores the resulting model. Nothing in this class removes entries
 * from the map.
 */
package app.organization;

import android.app.Activity;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesRepository;
import com.renredor.deliveries.data.source.local.DeliveriesDao;
import com.renredor.deliveries.data.source.local.OrganizationDeliveriesLocalDataSource;
import com.renredor.deliveries.data.source.remote.OrganizationDeliveriesRemoteDataSource;

import app.delivery.injection.CachedDeliveryRepository;
import app.delivery.injection.DeliveryRepositoryFacade;

import java.util.HashMap;

import executors.AppExecutors;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class OrganizationModelProvider {
  private static final HashMap<String, OrganizationModel> organizationModels = new HashMap<>();

  static Organization getOrganizationFromIntent(Activity activity) {
    // A missing "organization" extra yields Organization.NULL rather than null. An extra of
    // another type fails the cast with ClassCastException.
    Organization organization = (Organization) activity.getIntent()
        .getSerializableExtra("organization");
    if (organization != null) {
      return organization;
    }

    return Organization.NULL;
  }

  static OrganizationModel getOrCreateModel(
      Organization organization,
      AppExecutors appExecutors,
      DeliveriesDao deliveriesDao,
      RestApi networking,
      LocalBroadcastManager dispatcher,
      UserContext store
  ) {
    // The code is the cache key, so two Organization objects with the same code share one model,
    // which holds whichever object was passed first. A null organization throws
    // NullPointerException here.
    final String code = organization.code;
    if (!organizationModels.containsKey(code)) {
      synchronized (organizationModels) {
        // One model per organization code
        OrganizationDeliveriesRemoteDataSource remoteDataSource =
            new OrganizationDeliveriesRemoteDataSource(code, networking, dispatcher);
        OrganizationDeliveriesLocalDataSource localDataSource =
            new OrganizationDeliveriesLocalDataSource(code, store, deliveriesDao);
        DeliveriesRepository repository =
            new DeliveriesRepository(remoteDataSource, localDataSource, appExecutors);
        DeliveryRepositoryFacade interactor =
            new CachedDeliveryRepository(store, networking, repository, appExecutors);
        organizationModels.put(code, new OrganizationModel(organization, interactor));
      }
    }

    // Returns the model stored for the code, whether this call created it or an earlier one did.
    return organizationModels.get(code);
  }
}

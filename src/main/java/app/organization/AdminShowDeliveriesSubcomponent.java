package app.organization;

import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragment;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from AndroidInjector over AdminShowDeliveriesFragment.
 */
public interface AdminShowDeliveriesSubcomponent extends AndroidInjector<AdminShowDeliveriesFragment> {
  interface Builder extends AndroidInjector.Factory<AdminShowDeliveriesFragment> {
  }
}

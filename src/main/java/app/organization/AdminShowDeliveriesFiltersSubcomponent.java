package app.organization;

import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFiltersFragment;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from AndroidInjector over
 * AdminShowDeliveriesFiltersFragment.
 */
public interface AdminShowDeliveriesFiltersSubcomponent extends AndroidInjector<AdminShowDeliveriesFiltersFragment> {
  interface Builder extends AndroidInjector.Factory<AdminShowDeliveriesFiltersFragment> {
  }
}

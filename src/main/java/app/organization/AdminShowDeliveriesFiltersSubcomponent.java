package app.organization;

import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFiltersFragment;

import v6.b_2;

/**
 * Declares no members of its own; everything comes from b_2 over
 * AdminShowDeliveriesFiltersFragment.
 */
public interface AdminShowDeliveriesFiltersSubcomponent extends b_2<AdminShowDeliveriesFiltersFragment> {
  interface Builder extends b_2.a_2<AdminShowDeliveriesFiltersFragment> {
  }
}

package app.organization;

import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragment;

import v6.b_2;

/**
 * Declares no members of its own; everything comes from b_2 over AdminShowDeliveriesFragment.
 */
public interface AdminShowDeliveriesSubcomponent extends b_2<AdminShowDeliveriesFragment> {
  interface Builder extends b_2.a_2<AdminShowDeliveriesFragment> {
  }
}

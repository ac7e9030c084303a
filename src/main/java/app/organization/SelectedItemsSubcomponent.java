package app.organization;

import com.renredor.deliveries.organization.bottom_sheet.SelectedItemsFragment;

import v6.b_2;

/**
 * Declares no members of its own; everything comes from b_2 over SelectedItemsFragment.
 */
public interface SelectedItemsSubcomponent extends b_2<SelectedItemsFragment> {
  interface Builder extends b_2.a_2<SelectedItemsFragment> {
  }
}

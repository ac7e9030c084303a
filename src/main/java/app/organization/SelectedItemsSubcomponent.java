package app.organization;

import com.renredor.deliveries.organization.bottom_sheet.SelectedItemsFragment;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from AndroidInjector over SelectedItemsFragment.
 */
public interface SelectedItemsSubcomponent extends AndroidInjector<SelectedItemsFragment> {
  interface Builder extends AndroidInjector.Factory<SelectedItemsFragment> {
  }
}

package app.organization;

import app.map.OrganizationMapFragment;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from AndroidInjector over OrganizationMapFragment.
 */
public interface FragmentSubcomponent extends AndroidInjector<OrganizationMapFragment> {
  interface Builder extends AndroidInjector.Factory<OrganizationMapFragment> {
  }
}

package app.organization;

import app.map.OrganizationMapFragment;

import v6.b_2;

/**
 * Declares no members of its own; everything comes from b_2 over OrganizationMapFragment.
 */
public interface FragmentSubcomponent extends b_2<OrganizationMapFragment> {
  interface Builder extends b_2.a_2<OrganizationMapFragment> {
  }
}

package app.map;

import di.Factory;

public final class OrganizationMapFragmentFactory implements Factory<OrganizationMapFragment> {
    /**
     * Returns a fragment with no dependencies set; OrganizationMapFragmentInjector fills its
     * fields.
     */
    public static OrganizationMapFragment newInstance() {
        return new OrganizationMapFragment();
    }
}

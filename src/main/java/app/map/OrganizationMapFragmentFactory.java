package app.map;

public final class OrganizationMapFragmentFactory {
    /**
     * Creates a bare fragment; its dependencies are set separately through
     * OrganizationMapFragmentInjector.
     */
    public static OrganizationMapFragment newInstance() {
        return new OrganizationMapFragment();
    }
}

package stats;

import app.delivery.injection.DeliveryRepositoryFacade;

import filter.FilterSource;

/**
 * The delivery statistics of an organization's filtered deliveries. Only built by
 * OrganizationModule; nothing reads it yet.
 */
public class StatsSource {
    private final DeliveryRepositoryFacade repository;
    private final FilterSource filterSource;

    public StatsSource(DeliveryRepositoryFacade repository, FilterSource filterSource) {
        this.repository = repository;
        this.filterSource = filterSource;
    }
}

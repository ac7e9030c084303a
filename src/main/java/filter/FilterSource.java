package filter;

/**
 * The filter state of an organization's delivery lists.
 */
public interface FilterSource {
}

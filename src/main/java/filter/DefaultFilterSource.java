package filter;

/**
 * The filter state that an organization's model starts with.
 */
public class DefaultFilterSource implements FilterSource {
}

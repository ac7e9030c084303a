/*
 * Adds and removes DataObserver callbacks that are told when data changes.
 */
package app.schedule;

public interface ObserverRegistry {
    void removeObserver(DataObserver observer);
    void addObserver(DataObserver observer);
}

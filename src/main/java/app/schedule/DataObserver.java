/*
 * Change callback that DeliveriesStore calls on the main thread.
 */
package app.schedule;

public interface DataObserver {

    void onChanged();
}

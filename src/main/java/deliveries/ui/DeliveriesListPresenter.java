/*
 * Presenter contract for delivery lists: one load call per status group, where required forces a
 * fresh fetch. It also carries attach and clear inherited from DataListener.
 */
package deliveries.ui;

import com.renredor.deliveries.DataListener;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;

import java.util.List;

public interface DeliveriesListPresenter extends DataListener<DeliveriesSourceObserver> {

    void loadCanceled(boolean required);

    void loadActive(boolean required);

    void loadActiveWithCallback(boolean required, Callback<List<? extends Delivery>, String> listener);

    void loadBelated(boolean required);

    void loadCompleted(boolean required);

}

package filter;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * The admin screen's list of deliveries and the rows selected in it, shared by the list and the
 * filter chips of one activity. Rows are selected by list position; property 0 tells the bindings
 * that the list or the selection changed.
 */
public class AdminDeliveriesViewModel extends ViewModel implements Observable {

    private final MutableLiveData<List<PickupAndDelivery>> deliveries =
            new MutableLiveData<>(new ArrayList<>());
    private final TreeSet<Integer> selected = new TreeSet<>();
    private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    public LiveData<List<PickupAndDelivery>> getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(List<PickupAndDelivery> list) {
        deliveries.setValue(list);
        callbacks.notifyCallbacks(this, 0, null);
    }

    public int getItemCount() {
        return deliveries.getValue().size();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * The ids of the selected rows' dropoffs.
     */
    public Collection<Long> getSelectedDeliveries() {
        List<Long> ids = new ArrayList<>();
        for (int position : selected) {
            ids.add(deliveries.getValue().get(position).getDropoff().getId().longValue());
        }
        return ids;
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public void toggleSelection(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        callbacks.notifyCallbacks(this, 0, null);
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            selected.add(i);
        }
        callbacks.notifyCallbacks(this, 0, null);
    }

    public void clearSelection() {
        selected.clear();
        callbacks.notifyCallbacks(this, 0, null);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}

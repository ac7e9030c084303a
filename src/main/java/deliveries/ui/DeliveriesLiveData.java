/*
 * LiveData holder for a delivery list, given a distinct type that Dagger can provide.
 */
package deliveries.ui;

import androidx.lifecycle.MutableLiveData;

import com.renredor.deliveries.data.contracts.Delivery;

import java.util.List;

public class DeliveriesLiveData extends MutableLiveData<List<? extends Delivery>> {

}

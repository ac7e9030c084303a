/*
 * Form model for a pickup/drop-off pair: the base DeliveryViewModel works on the drop-off leg,
 * while this class keeps the whole pair and adds getters and setters for the pickup leg. Most
 * pickup setters write into the pickup Delivery, fire a property change, clear that field's error
 * key and mark the model dirty. setPickupAndDelivery and refresh keep the base class pointed at
 * the current pair's drop-off.
 */
package app.pickup;

import util.PhoneFormatter;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.List;

import org.joda.time.DateTime;

public class PickupViewModel extends DeliveryViewModel {

  private PickupAndDelivery pickup;

  public PickupViewModel(PickupAndDelivery pickup, List<String> driverNames, List<Integer> driverIds, List<String> organizationNames, List<String> organizationNicknames, List<Integer> deliveryKindIds, List<String> deliveryKindNames) {
    // The base class is handed the drop-off leg, so its inherited fields edit the drop-off while
    // the pickup is reached through the pair.
    super(pickup.getDropoff(), driverNames, driverIds, organizationNames, organizationNicknames, deliveryKindIds, deliveryKindNames);
    this.pickup = pickup;
  }

  @Override
  public Integer getId() {
    return pickup.getId();
  }

  public PickupAndDelivery getPickupAndDelivery() {
    return pickup;
  }

  /**
   * Returns Delivery.NULL in place of a missing pickup, so the other getters here can call methods
   * on the result without a null check.
   */
  public Delivery getPickup() {
    if(getPickupAndDelivery().getPickup() != null)
      return getPickupAndDelivery().getPickup();
    else
      return Delivery.NULL;
  }

  public String getPickupClientInfo() {
    // Builds up to three lines: name, formatted phone if non-empty, and the comment in parentheses
    // if present; for a client named "A" with an empty phone and comment "gate" the result is
    // "A\n(gate)". Unlike the comment, the phone is not null-checked.
    if (getPickup().getClient() != null) {
      StringBuilder b = new StringBuilder();
      b.append(getPickup().getClient().getName());
      if(getPickup().getClient().getPhone().length() > 0) {
        b.append("\n");
        b.append(PhoneFormatter.format(getPickup().getClient().getPhone()));
      }
      if(getPickup().getClient().getComment()!= null && getPickup().getClient().getComment().length() > 0) {
        b.append("\n");
        b.append("(");
        b.append(getPickup().getClient().getComment());
        b.append(")");
      }
      return b.toString();
    } else {
      return "";
    }
  }

  public void setPickupClient(Client client) {
    getPickup().setClient(client);
    notifyPropertyChanged(37);
    clearError("pickup.client");
    setDirty(true);
  }

  public String getPickupAddress() {
    // Returns null rather than an empty string when the pickup has no address.
    if (getPickup().getAddress() != null) {
      return getPickup().getAddress().getFormattedAddress();
    } else {
      return null;
    }
  }

  public void setPickupAddress(Address address) {
    getPickup().setAddress(address);
    notifyPropertyChanged(36);
    clearError("pickup.address");
    setDirty(true);
  }

  public int getStatusIcon() {
    // InTransit, Delayed and Late share the shipping icon; any status without a case returns 0 in
    // place of a drawable id.
    switch (getPickupStatus()) {
      case InTransit:
      case Delayed:
      case Late: {
        return R.drawable.ic_shipping_outline;
      }
      case Completed: {
        return R.drawable.ic_done;
      }
      case Canceled: {
        return R.drawable.ic_delete;
      }
      default: {
        return 0;
      }
    }
  }


  public Delivery.Status getPickupStatus() {
    return getPickup().getStatus();
  }

  public void setPickupStatus(Delivery.Status status) {
    getPickup().setStatus(status);
  }

  /**
   * Unlike setPickupTimeWindowTo, this neither clears "pickup.time_window" nor marks the model dirty.
   */
  public void setPickupTimeWindowFrom(DateTime timeWindowFrom) {
    getPickup().setTimeWindowFrom(timeWindowFrom);
  }

  public String getPickupTimeWindow() {
    return getPickup().getTimeWindow();
  }

  public void setPickupTimeWindowTo(DateTime timeWindowTo) {
    getPickup().setTimeWindowTo(timeWindowTo);
    notifyPropertyChanged(39);
    clearError("pickup.time_window");
    setDirty(true);
  }

  /**
   * Replaces the pair and points the base class at its drop-off in the same step, so both views of
   * the data stay in step.
   */
  public void setPickupAndDelivery(PickupAndDelivery delivery){
    this.pickup = delivery;
    setDelivery(delivery.getDropoff());
  }

  /**
   * Points the base class at the pair's current dropoff before the form reads it.
   */
  public void refresh() {
    // The comparison is by reference, so a different but equal drop-off object still causes
    // setDelivery to be called.
    if (getDelivery() != pickup.getDropoff()) {
      setDelivery(pickup.getDropoff());
    }
  }

}

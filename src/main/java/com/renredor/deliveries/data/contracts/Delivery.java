package com.renredor.deliveries.data.contracts;

import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A delivery as the rest of the app sees it: the Room/JSON model, a delivery with its route
 * estimate, or the empty NULL instance.
 */
public interface Delivery {

    /**
     * Status of a delivery. The value is the wire "status_id" and the stored column, and equals the
     * ordinal, because StatusConverter.toStatus indexes values() with it.
     */
    enum Status {
        Undefined(0),
        New(1),
        InTransit(2),
        Completed(3),
        Canceled(4),
        Late(5),
        Delayed(6);

        public final int value;

        Status(int value) {
            this.value = value;
        }
    }

    /**
     * One shared instance: DeliveriesLocalDataSource compares by reference to pick the routed
     * query.
     */
    Status[] ACTIVE_STATUSES = {Status.New, Status.InTransit, Status.Delayed, Status.Late};

    List<Status> ACTIVE_STATUSES_LIST = Collections.unmodifiableList(Arrays.asList(ACTIVE_STATUSES));

    Status[] COMPLETED_STATUSES = {Status.Completed};

    Status[] CANCELED_STATUSES = {Status.Canceled};

    Status[] BELATED_STATUSES = {Status.Delayed, Status.Late};

    /**
     * Empty delivery whose getters return defaults and whose setters do nothing.
     */
    Delivery NULL = new Delivery$1();

    Integer getId();

    String getOrganization();

    Status getStatus();

    String getStatusName();

    Integer getDriverId();

    Integer getCreatorId();

    String getDeliveryDate();

    String getTimeWindow();

    DateTime getTimeWindowFrom();

    DateTime getTimeWindowTo();

    DateTime getEstimatedTime();

    String getCode();

    Client getClient();

    Address getAddress();

    Integer getPickupDropoffId();

    boolean isPickup();

    DateTime getCreatedAt();

    DateTime getUpdatedAt();

    DateTime getDeliveryDateTime();

    void setDriverId(Integer driverId);

    void setOrganization(String organization);

    void setClient(Client client);

    void setAddress(Address address);

    void setTimeWindowFrom(DateTime timeWindowFrom);

    void setTimeWindowTo(DateTime timeWindowTo);

    void setStatus(Status status);
}

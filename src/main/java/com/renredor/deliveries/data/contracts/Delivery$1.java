/*
 * A Delivery that holds no data. Every object getter returns null except getStatus, which returns
 * Status.Undefined, and isPickup returns false. Every setter discards its argument, so a value set
 * on this object is never read back. The class is package-private, so only code in the contracts
 * package can create it directly.
 */
package com.renredor.deliveries.data.contracts;

import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;

import org.joda.time.DateTime;

// Empty Delivery implementation returning default values
class Delivery$1 implements Delivery {
    @Override
    public Integer getId() {
        return null;
    }

    @Override
    public String getOrganization() {
        return null;
    }

    /**
     * Unlike the other object getters, this returns a non-null Status, so code that compares or
     * switches on the status does not meet null, which would make a switch throw
     * NullPointerException.
     */
    @Override
    public Status getStatus() {
        // Return an appropriate default status
        return Status.Undefined;
    }

    @Override
    public String getStatusName() {
        return null;
    }

    @Override
    public Integer getDriverId() {
        return null;
    }

    @Override
    public Integer getCreatorId() {
        return null;
    }

    @Override
    public String getDeliveryDate() {
        return null;
    }

    @Override
    public String getTimeWindow() {
        return null;
    }

    @Override
    public DateTime getTimeWindowFrom() {
        return null;
    }

    @Override
    public DateTime getTimeWindowTo() {
        return null;
    }

    @Override
    public DateTime getEstimatedTime() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public Client getClient() {
        return null;
    }

    @Override
    public Address getAddress() {
        return null;
    }

    @Override
    public Integer getPickupDropoffId() {
        return null;
    }

    /**
     * A primitive boolean cannot be null, so false serves as the no-data value here.
     */
    @Override
    public boolean isPickup() {
        return false;
    }

    @Override
    public DateTime getCreatedAt() {
        return null;
    }

    @Override
    public DateTime getUpdatedAt() {
        return null;
    }

    @Override
    public DateTime getDeliveryDateTime() {
        return null;
    }

    /**
     * Setters keep no state, so after setDriverId(5) getDriverId still returns null.
     */
    @Override
    public void setDriverId(Integer driverId) {
    }

    @Override
    public void setOrganization(String organization) {
    }

    @Override
    public void setClient(Client updatedClient) {
    }

    @Override
    public void setAddress(Address updatedAddress) {
    }

    @Override
    public void setTimeWindowFrom(DateTime dateTime) {
    }

    @Override
    public void setTimeWindowTo(DateTime dateTime) {
    }

    @Override
    public void setStatus(Status status) {
    }
}

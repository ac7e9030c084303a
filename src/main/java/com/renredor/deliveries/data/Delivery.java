/*
 * Holds one delivery, as read from JSON through Gson field names or as copied from any contract
 * Delivery. The full constructor sets every field. The short constructors, the Builder and
 * newInstance all feed it, filling unknown fields with defaults such as creator 0, status New and
 * an empty status name. Identity is the pair of id and delivery date. The date is kept as a
 * yyyy-MM-dd string that getDeliveryDateTime and setDeliveryDate(DateTime) convert. The nested
 * converters turn a DateTime into epoch milliseconds and a Status into an integer and back, and
 * the date converter passes null through.
 */
package com.renredor.deliveries.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.google.common.base.Objects;

/**
 * Delivery object
 */
public class Delivery implements Serializable, com.renredor.deliveries.data.contracts.Delivery {

    /**
     * Builds Delivery objects.
     */
    public static class Builder {

        private Address address;

        private String code;

        private int id;

        private String organizationCode;

        private DateTime timeWindowFrom;

        private DateTime timeWindowTo;

        /**
         * Defaults to today's date in yyyy-MM-dd, fixed when the builder is created rather than at
         * build time.
         */
        private String deliveryDate = DateTime.now().toString("yyyy-MM-dd");

        /**
         * Builds a delivery using given params.
         */
        public Delivery build() {
            // Leaves creator 0, driver null, status New, an empty status name, no client, not a
            // pickup, and no pickup-dropoff id or timestamps; an id never set stays 0.
            return new Delivery(
                    id, 0, null, code, deliveryDate, address,
                    Delivery.Status.New, "", null,
                    timeWindowFrom, timeWindowTo,
                    false, null, organizationCode, null, null
            );
        }

        /**
         * Delivery address.
         */
        public Builder withAddress(Address address) {
            // Each with method stores its value unchecked and returns this builder so calls can be
            // chained.
            this.address = address;
            return this;
        }

        /**
         * Delivery code.
         */
        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        /**
         * Delivery date.
         */
        public Builder withDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
            return this;
        }

        /**
         * Delivery ID
         */
        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Organization code.
         */
        public Builder withOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
            return this;
        }

        /**
         * Time window.
         */
        public Builder withTimeWindow(DateTime from, DateTime to) {
            // Both ends are set together; getTimeWindow stays empty unless both are non-null.
            this.timeWindowFrom = from;
            this.timeWindowTo = to;
            return this;
        }
    }

    /**
     * DateTime -> Long.
     */
    public static class DateTimeToLongConverter {

        /**
         * Convert Long to DateTime object.
         */
        public static DateTime toDateTime(Long value) {
            // Null passes through; otherwise the value is read as milliseconds since the epoch, so
            // 0 is the epoch instant itself.
            return value == null ? null : new DateTime(value);
        }

        /**
         * Convert DateTime to Long object.
         */
        public static Long toLong(DateTime value) {
            // Returns the instant as epoch milliseconds, the inverse of toDateTime.
            return value == null ? null : value.getMillis();
        }
    }

    /**
     * Status.
     */
    public static class StatusConverter {

        /**
         * Converters a status value to an integer
         */
        public static Integer toInteger(Status status) { return status.value; }

        /**
         * Converts an integer to a status.
         */
        public static Status toStatus(int status) {
            // Indexes the constants by ordinal, and any integer at or past the number of Status
            // constants maps to Undefined.
            return status < Status.values().length ?
                    Status.values()[status] : Status.Undefined;
        }

    }

    /**
     * Id of a delivery.
     */
    protected Integer id;

    /**
     * Id of the user who created this delivery.
     */
    @SerializedName("creator_id")
    protected Integer creatorId;

    /**
     * Id of driver assigned to this delivery.
     */
    @SerializedName("driver_id")
    protected Integer driverId;

    /**
     * Text-based identifier of a delivery.
     */
    protected String code;

    /**
     * Scheduled delivery date in the format
     *      YYYY-MM-DD
     */
    @SerializedName("delivery_date")
    protected String deliveryDate;

    /**
     * Delivery address.
     */
    protected Address address;

    /**
     * Item status.
     */
    @SerializedName("status_id")
    protected Status status;

    /**
     * Status name.
     */
    @SerializedName("status_str")
    protected String statusName;

    /**
     * Client the order is for.
     */
    protected Client client;

    /**
     * Window to fulfill an order (start).
     */
    @SerializedName("time_window_from")
    protected DateTime timeWindowFrom;

    /**
     * Window to fulfill an order (end).
     */
    @SerializedName("time_window_to")
    protected DateTime timeWindowTo;

    /**
     * Marks the delivery as a pickup, read from the JSON key is_pickup.
     */
    @SerializedName("is_pickup")
    protected boolean isPickup;

    /**
     * Id shared by a pickup and its drop-off; DeliveryPickupDropoff uses it as the pair's id.
     */
    @SerializedName("pickup_dropoff_id")
    protected Integer pickupDropoffId;

    /**
     * Code of the organization delivery is part of.
     */
    protected String organization;

    /**
     * Date of creation.
     */
    @SerializedName("created_at")
    protected DateTime createdAt;

    /**
     * Date of update.
     */
    @SerializedName("updated_at")
    protected DateTime updatedAt;

    /**
     * Constructs a delivery object from fields.
     */
    public Delivery(Integer id, Integer creatorId, Integer driverId,
                    String code, String deliveryDate, Address address,
                    Status status, String statusName, Client client,
                    DateTime timeFrom, DateTime timeTo,
                    boolean isPickup, Integer pickupDropoffId,
                    String organization, DateTime createdAt, DateTime updatedAt
    ) {
        // Assigns every field as given without checks, keeping nulls.
        this.id = id;

        this.creatorId = creatorId;

        this.driverId = driverId;

        this.code = code;

        this.deliveryDate = deliveryDate;

        this.address = address;

        this.status = status;

        this.statusName = statusName;

        this.client = client;

        this.timeWindowFrom = timeFrom;

        this.timeWindowTo = timeTo;

        this.isPickup = isPickup;

        this.pickupDropoffId = pickupDropoffId;

        this.organization = organization;

        this.createdAt = createdAt;

        this.updatedAt = updatedAt;
    }

    /**
     * Builds a minimal delivery whose code is the id as text, with an empty address at 0,0 and
     * status New. The id must not be null, since toString is called on it.
     */
    public Delivery(Integer id, String date) {
        this(
            id, 0, null,
            id.toString(), date, new Address(0, "", 0, 0),
                Status.New, "", null,
                null, null, false,
                null, null, null, null);
    }

    public Delivery(Integer id, DateTime date) {
        // Same as the string-date form, after formatting the date as yyyy-MM-dd.
        this(
            id, 0, null, id.toString(), date.toString("yyyy-MM-dd"),
            new Address(0, "", 0, 0), Status.New, "", null,
            null, null, false, null, null, null, null
        );
    }

    /**
     * Creates a list of delivery objects.
     */
    public static List<Delivery> newDeliveryList(List<? extends com.renredor.deliveries.data.contracts.Delivery> deliveries) {
        List<Delivery> deliveryList = new ArrayList<>();
        for (com.renredor.deliveries.data.contracts.Delivery delivery : deliveries) {
            // Each element is copied through newInstance, so the result holds this concrete class
            // whatever the input type; an empty input gives an empty list.
            deliveryList.add(newInstance(delivery));
        }

        return deliveryList;
    }

    /**
     * Creates a delivery from a delivery.
     */
    public static Delivery newInstance(com.renredor.deliveries.data.contracts.Delivery delivery) {
        // Copies every getter of the contract into a new object. The constructor assigns the
        // address, client and date references directly, so they are shared with the source.
        return new Delivery(
                delivery.getId(), delivery.getCreatorId(), delivery.getDriverId(),
                delivery.getCode(), delivery.getDeliveryDate(), delivery.getAddress(),
                delivery.getStatus(), delivery.getStatusName(), delivery.getClient(),
                delivery.getTimeWindowFrom(), delivery.getTimeWindowTo(), delivery.isPickup(),
                delivery.getPickupDropoffId(), delivery.getOrganization(),
                delivery.getCreatedAt(), delivery.getUpdatedAt()
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Delivery delivery = (Delivery) o;
        // Two deliveries are equal when id and delivery date match, so one id on two dates counts
        // as two deliveries; status, address and other fields are ignored.
        return Objects.equal(id, delivery.id) &&
                Objects.equal(deliveryDate, delivery.deliveryDate);
    }

    /**
     * Order address.
     */
    @Override
    public Address getAddress() {
        return address;
    }

    /**
     * Client the order is for.
     */
    @Override
    public Client getClient() {
        return client;
    }

    /**
     * Order code
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * Date of creation.
     */
    @Override
    public DateTime getCreatedAt() {
        return createdAt;
    }

    /**
     * Creator Id
     */
    @Override
    public Integer getCreatorId() {
        return creatorId;
    }

    /**
     * Delivery date
     */
    @Override
    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Delivery date as datetime
     */
    @Override
    public DateTime getDeliveryDateTime() {
        final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        // Parses the stored string with the yyyy-MM-dd pattern; a date stored in any other layout
        // makes the parse throw.
        return DateTime.parse(getDeliveryDate(), formatter);
    }

    /**
     * Driver id
     */
    @Override
    public Integer getDriverId() {
        return driverId;
    }

    @Override
    public DateTime getEstimatedTime() {
        // Always null here.
        return null;
    }

    /**
     * Order ID.
     */
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getOrganization() {
        return organization;
    }

    /**
     * Pick Dropoff id
     */
    @Override
    public Integer getPickupDropoffId() {
        return pickupDropoffId;
    }

    /**
     * Order status.
     */
    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * Order status name.
     */
    @Override
    public String getStatusName() {
        return statusName;
    }

    /**
     * Order time window (from - to)
     */
    @Override
    public String getTimeWindow() {
        if (timeWindowFrom != null && timeWindowTo != null) {
            // Formatting of the two ends is left to TimeWindow.
            return new TimeWindow(timeWindowFrom, timeWindowTo).toString();
        }

        // Empty when either end is missing.
        return "";
    }

    /**
     * Order time window (from)
     */
    @Override
    public DateTime getTimeWindowFrom() {
        return timeWindowFrom;
    }

    /**
     * Order time window (to)
     */
    @Override
    public DateTime getTimeWindowTo() {
        return timeWindowTo;
    }

    /**
     * Last update date.
     */
    @Override
    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal deliveries always hash alike.
        return Objects.hashCode(id, deliveryDate);
    }

    /**
     * Whether this is a pickup.
     */
    @Override
    public boolean isPickup() {
        return isPickup;
    }

    /**
     * Delivery address.
     */
    @Override
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Client the order is for.
     */
    @Override
    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Delivery date.
     */
    public void setDeliveryDate(String date) {
        this.deliveryDate = date;
    }

    /**
     * Delivery date.
     */
    public void setDeliveryDate(DateTime date) {
        // Stores only the calendar day; the time of day of the argument is dropped.
        this.deliveryDate = date.toString("yyyy-MM-dd");
    }

    /**
     * Driver ID.
     */
    @Override
    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    /**
     * Organization.
     */
    @Override
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * Order status.
     */
    @Override
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Window to fulfil an order (start).
     */
    @Override
    public void setTimeWindowFrom(DateTime time) {
        this.timeWindowFrom = time;
    }

    /**
     * Window to fulfil an order (finish).
     */
    @Override
    public void setTimeWindowTo(DateTime time) {
        this.timeWindowTo = time;
    }

    /**
     * Order title.
     */
    @Override
    public String toString() {
        // Shows only id and delivery date, the two fields that define equality.
        return "Delivery with title " + id + " " + deliveryDate;
    }
}

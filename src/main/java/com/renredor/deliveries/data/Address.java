package com.renredor.deliveries.data;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.data.contracts.Place;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.Objects;

/**
 * Equality and hash use coordinates and text but not id, so two addresses with different ids at
 * the same place are equal.
 */
public class Address implements Place {
    private final Integer id;

    @SerializedName("formatted_address")
    private final String formattedAddress;

    private final double latitude;

    private final double longitude;

    /**
     * Constructs a new instance from values.
     *
     * @param id      address id.
     * @param address address text, may be null.
     * @param latitude  latitude.
     * @param longitude longitude.
     */
    public Address(Integer id, CharSequence address, double latitude, double longitude) {
        this.id = id;
        // A null text becomes the empty string here. Passing a String selects the other
        // constructor, which keeps null as is.
        this.formattedAddress = address != null ? address.toString() : "";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Constructs a new instance from values.
     *
     * @param id      address id.
     * @param address An address as a string.
     * @param latitude  latitude.
     * @param longitude longitude.
     */
    public Address(Integer id, String address, double latitude, double longitude) {
        this.id = id;
        this.formattedAddress = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Construct from a Place object
     * @param place Place object
     * @return Address
     */
    public static Address fromPlace(Place place) {
        // The id is always 0, and the place must return a non-null LatLng.
        return new Address(
                0, place.getFormattedAddress(),
                place.getLatLng().latitude,
                place.getLatLng().longitude
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address address = (Address) o;

        return Objects.equal(address.getLatLng(), getLatLng()) &&
                Objects.equal(formattedAddress, address.getFormattedAddress());
    }

    @Override
    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getLatLng(), formattedAddress);
    }

    @Override
    public String toString() {
        return formattedAddress;
    }
}

package com.renredor.deliveries.data;

import java.io.Serializable;

/**
 * The person a delivery is for. Embedded in the deliveries table with the "client_" prefix.
 */
public class Client implements Serializable {

    private String name;

    private String phone;

    private String comment;

    public Client(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

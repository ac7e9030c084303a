package com.renredor.deliveries.data;

import java.io.Serializable;

/**
 * The signed-in user, as the login answer gives it.
 */
public class Profile implements Serializable {

    private int id;

    private String name;

    private String email;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}

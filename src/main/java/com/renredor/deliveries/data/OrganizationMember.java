/*
 * Serializable, read-only holder for one organization member: id, name, email, location, role
 * names and a list of Organization.Action. Values are stored exactly as passed; unlike
 * Organization, null lists are not replaced, so callers of getRoles and getActions may receive
 * null.
 */
package com.renredor.deliveries.data;

import java.io.Serializable;
import java.util.List;

public class OrganizationMember implements Serializable {
  protected final List<com.renredor.deliveries.data.Organization.Action> actions;
  protected final String email;
  protected final Integer id;
  protected final Location location;
  protected final String name;
  protected final List<String> roles;

  public OrganizationMember(Integer id, String name, String email, Location location, List<String> roles, List<com.renredor.deliveries.data.Organization.Action> actions) {
    this.id = id;
    this.name = name;
    this.email = email;
    this.location = location;
    this.roles = roles;
    this.actions = actions;
  }

  public List<com.renredor.deliveries.data.Organization.Action> getActions() {
    return actions;
  }

  public String getEmail() {
    return email;
  }

  public Integer getId() {
    return id;
  }

  public Location getLocation() {
    return location;
  }

  public String getName() {
    return name;
  }

  public List<String> getRoles() {
    return roles;
  }
}

/*
 * Serializable organization record with its members and remote actions, identified by its code.
 * Equality and hashing use code alone, and NULL is a shared placeholder with empty strings and
 * empty lists.
 */
package com.renredor.deliveries.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Organization implements Serializable {
  public static final com.renredor.deliveries.data.Organization NULL = new com.renredor.deliveries.data.Organization("", "", "", null, null);

  public final String code;
  public final String name;
  public final String description;
  public final List<OrganizationMember> members;
  public final List<com.renredor.deliveries.data.Organization.Action> actions;

  public Organization(String code, String name, String description,
                      List<OrganizationMember> members,
                      List<com.renredor.deliveries.data.Organization.Action> actions) {
    this.code = code;
    this.name = name;
    this.description = description;
    // Null lists become fresh empty ArrayLists, so members and actions are never null after
    // construction.
    this.members = members == null ? new ArrayList<OrganizationMember>() : members;
    this.actions = actions == null ? new ArrayList<Action>() : actions;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof com.renredor.deliveries.data.Organization) {
      return ((com.renredor.deliveries.data.Organization) obj).code.equals(code);
    }
    // For any other type this falls back to identity comparison.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }

  @Override
  public String toString() {
    return String.format("%s [%s]", name, code);
  }

  public static class Action extends RemoteAction {
    private final String confirm;

    public Action(String title, String method, String url, String confirm) {
      // RemoteAction takes method first, so the title and method arguments swap places here.
      super(method, title, url);
      this.confirm = confirm;
    }

    public String getConfirm() {
      return confirm;
    }
  }
}

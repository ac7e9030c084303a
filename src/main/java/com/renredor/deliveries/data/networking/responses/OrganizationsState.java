/*
 * Organization-state reply: an enabled flag, a list of organizations, invites as string maps and a
 * list of info strings, all fixed at construction.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.Organization;

import java.util.HashMap;
import java.util.List;

public class OrganizationsState extends BaseResponse {

    private final boolean enabled;

    private final List<Organization> organizations;

    /**
     * Each invite is an untyped map of strings. No keys are defined in this class, so readers must
     * know the field names the server sends.
     */
    private final List<HashMap<String, String>> invites;

    private final List<String> info;

    public OrganizationsState(boolean enabled,
                              List<Organization> organizations,
                              List<HashMap<String, String>> invites,
                              List<String> info) {
        this.enabled = enabled;
        this.organizations = organizations;
        this.invites = invites;
        this.info = info;
    }

    public List<String> getInfo() {
        return info;
    }

    public List<HashMap<String, String>> getInvites() {
        return invites;
    }

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

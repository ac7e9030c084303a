/*
 * Exposes the member list of the organization held by an OrganizationModel.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.OrganizationMember;

import java.util.List;

import app.organization.OrganizationModel;

public class OrganizationMemberRepository {

    private final OrganizationModel organizationContext;

    public OrganizationMemberRepository(OrganizationModel organizationContext){
        this.organizationContext = organizationContext;
    }

    public List<OrganizationMember> getAll() {
        // Reads through to the model on each call, so the result reflects whichever organization
        // the model holds at that moment.
        return organizationContext.getOrganization().members;
    }
}

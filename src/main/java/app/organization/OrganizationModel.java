/*
 * Holds per-organization state: the organization, the delivery interactor, a filter store,
 * LiveData holders for deliveries, members and map locations, and parallel label and value lists.
 * The lists start empty and are filled only by refreshOrganization, which rebuilds them from the
 * organization's code and members; the constructor does not call it. Two switch methods turn a
 * delivery status into a color resource id.
 */
package app.organization;

import androidx.lifecycle.MutableLiveData;

import filter.DefaultFilterSource;
import filter.FilterSource;

import app.delivery.injection.DeliveryRepositoryFacade;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.source.OrganizationMemberRepository;

import java.util.ArrayList;
import java.util.List;

public class OrganizationModel {
  private final MutableLiveData<List<? extends PickupAndDelivery>> deliveriesLiveData = new MutableLiveData<>();
  private final MutableLiveData<List<OrganizationMember>> membersLiveData = new MutableLiveData<>();
  private final MutableLiveData<List<LatLng>> locationsLiveData = new MutableLiveData<>();
  private final FilterSource stateStore = new DefaultFilterSource();

  private final OrganizationMemberRepository memberRepository;
  private final DeliveryRepositoryFacade interactor;
  private Organization organization;
  /**
   * refreshOrganization replaces these lists with new ones instead of clearing them, so a list
   * taken from a getter earlier keeps its old contents.
   */
  private ArrayList<String> organizationLabels = new ArrayList<>();
  private ArrayList<String> organizationCodes = new ArrayList<>();
  private ArrayList<String> memberLabels = new ArrayList<>();
  private ArrayList<Integer> memberIds = new ArrayList<>();

  public OrganizationModel(Organization organization, DeliveryRepositoryFacade interactor) {
    this.organization = organization;
    this.memberRepository = new OrganizationMemberRepository(this);
    this.interactor = interactor;
  }

  public DeliveryRepositoryFacade getInteractor() {
    return interactor;
  }

  public ArrayList<Integer> getMemberIds() {
    return memberIds;
  }

  public ArrayList<String> getMemberLabels() {
    return memberLabels;
  }

  public FilterSource getStateStore() {
    return stateStore;
  }

  /**
   * Only New maps to the corner color, and every other status gets the fill color. A null status
   * throws NullPointerException from the switch.
   */
  public int getStatusButtonColor(Delivery.Status status) {
    switch (status) {
      case New:
        return R.color.rounded_button_corner;
      default:
        return R.color.rounded_button_fill;
    }
  }

  public int getStatusIndicatorColor(Delivery.Status status) {
    switch (status) {
      // default shares the New branch, so any status other than Canceled and Completed shows the
      // corner color.
      default:
      case New:
        return R.color.rounded_button_corner;
      case Canceled:
        return android.R.color.holo_red_dark;
      case Completed:
        return android.R.color.holo_green_light;
    }
  }

  public OrganizationMemberRepository getMemberRepository() {
    return memberRepository;
  }

  public Organization getOrganization() {
    return organization;
  }

  public ArrayList<String> getOrganizationCodes() {
    return organizationCodes;
  }

  public ArrayList<String> getOrganizationLabels() {
    return organizationLabels;
  }

  public MutableLiveData<List<? extends PickupAndDelivery>> getDeliveriesLiveData() {
    return deliveriesLiveData;
  }

  public MutableLiveData<List<LatLng>> getLocationsLiveData() {
    return locationsLiveData;
  }

  public MutableLiveData<List<OrganizationMember>> getMembersLiveData() {
    return membersLiveData;
  }

  /**
   * Takes a newer copy of this model's organization (equal by code); any other one is ignored.
   */
  public void refreshOrganization(Organization organization) {
    // The argument must equal the current organization; otherwise the method returns before any
    // field changes.
    if (!this.organization.equals(organization)) {
      return;
    }

    this.organization = organization;

    this.organizationCodes = new ArrayList<>();
    this.organizationLabels = new ArrayList<>();
    this.memberLabels = new ArrayList<>();
    this.memberIds = new ArrayList<>();

    // For Organization.NULL all four lists are left empty.
    if (!organization.equals(Organization.NULL)) {
      organizationCodes.add(organization.code);
      organizationLabels.add(organization.toString());
      if (organization.members != null) {
        // A blank label paired with a null id at index 0 keeps the two member lists the same
        // length and index-aligned. For example, two members give labels ["", "name1 [email1]",
        // "name2 [email2]"] and ids [null, id1, id2]. When members is null, both lists stay empty.
        memberLabels.add("");
        memberIds.add(null);
        for (OrganizationMember member : organization.members) {
          memberLabels.add(String.format(
              "%s [%s]", member.getName(), member.getEmail()));
          memberIds.add(member.getId());
        }
      }
    }
  }
}

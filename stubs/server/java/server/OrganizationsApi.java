// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Organizations, their members (roles, locations) and invitations. Action URLs are absolute URLs of
 * this server, as the client addressed it, so the app's Authorization header goes with them.
 */
final class OrganizationsApi {
    private final Store store;
    private int nextOrganizationNumber = 1;

    OrganizationsApi(Store store) {
        this.store = store;
    }

    void register(DeliveriesServer server) {
        server.route("GET", "organizations", true, this::state);
        server.route("POST", "organizations", true, this::create);
        server.route("DELETE", "organizations/{organization}", true, this::delete);
        server.route("GET", "organizations/{organization}/members", true, this::members);
        server.route("DELETE", "organizations/{organization}/members/{member}", true, this::removeMember);
        server.route("POST", "organizations/{organization}/members/{member}/dispatcher", true, this::grantDispatcher);
        server.route("DELETE", "organizations/{organization}/members/{member}/dispatcher", true, this::revokeDispatcher);
        server.route("GET", "organizations/{organization}/members/{member}/location", true, this::memberLocation);
        server.route("POST", "organizations/{organization}/invites", true, this::invite);
        server.route("GET", "invites/{invite}", true, this::getInvite);
        server.route("POST", "invites/{invite}/accept", true, this::acceptInvite);
        server.route("DELETE", "invites/{invite}", true, this::declineInvite);
    }

    // --- JSON ---

    private static JsonObject action(String type, String title, String url, String confirm) {
        return Json.obj("type", type, "title", title, "url", url, "confirm", confirm);
    }

    private JsonObject organizationJson(Request r, Store.Organization org) {
        String url = r.baseUrl + "organizations/" + org.code;
        JsonArray members = new JsonArray();
        org.members.keySet().forEach(id -> members.add(memberJson(r, org, store.users.get(id))));
        JsonArray actions = new JsonArray();
        if (org.canManage(r.user)) actions.add(action("invite", "Invite", url + "/invites", null));
        actions.add(action("list", "Members", url + "/members", null));
        if (org.ownerId == r.user.id) {
            actions.add(action("delete", "Delete organization", url, "Delete " + org.name + "? Its deliveries stay, without the organization."));
        } else {
            actions.add(action("delete", "Leave organization", url + "/members/" + r.user.id, "Leave " + org.name + "?"));
        }
        return Json.obj("code", org.code, "name", org.name, "description", org.description,
                "members", members, "actions", actions);
    }

    private JsonObject memberJson(Request r, Store.Organization org, Store.User member) {
        String url = r.baseUrl + "organizations/" + org.code + "/members/" + member.id;
        Set<String> roles = org.members.get(member.id);
        JsonArray actions = new JsonArray();
        if (member.id != r.user.id) {
            actions.add(action("get", "Show location", url + "/location", null));
            if (org.canManage(r.user) && member.id != org.ownerId) {
                if (roles.contains("dispatcher")) actions.add(action("delete", "Revoke dispatcher role", url + "/dispatcher", null));
                else actions.add(action("post", "Make dispatcher", url + "/dispatcher", null));
                actions.add(action("delete", "Remove from organization", url, "Remove " + member.name + " from " + org.name + "?"));
            }
        }
        return Json.obj("id", member.id, "name", member.name, "email", member.email,
                "location", location(org, member), "roles", Json.strings(roles), "actions", actions);
    }

    /**
     * A member's Location {"latitude", "longitude", "formatted_address"}: the address of their last
     * completed delivery for the organization, else null.
     */
    private JsonObject location(Store.Organization org, Store.User member) {
        return store.deliveries.values().stream()
                .filter(d -> org.code.equals(d.organization) && d.driverId != null && d.driverId == member.id
                        && d.status == Store.COMPLETED && d.address != null)
                .max(Comparator.comparingLong(d -> d.updatedAt))
                .map(d -> Json.obj("latitude", d.address.latitude, "longitude", d.address.longitude,
                        "formatted_address", d.address.formatted))
                .orElse(null);
    }

    /** An invitation as the push-message map the app's NotificationPayload parses. */
    private JsonObject inviteRow(Request r, Store.Invite invite) {
        Store.Organization org = store.organizations.get(invite.organization);
        Store.User by = store.users.get(invite.invitedBy);
        String url = r.baseUrl + "invites/" + invite.id;
        return Json.obj("title", "Invitation to " + org.name,
                "body", by.name + " invited you to join " + org.name + ".",
                "uri", url, "link", r.baseUrl + "organizations",
                "action0", "post", "action0_title", "Accept", "action0_url", url + "/accept",
                "action1", "delete", "action1_title", "Decline", "action1_url", url,
                "android_id", String.valueOf(invite.id), "android_group", "invites");
    }

    // --- organizations ---

    /** Query r (the client's last sync, unused). {"enabled", "organizations", "invites", "info"}. */
    private Object state(Request r) {
        List<Store.Organization> mine = store.organizationsOf(r.user);
        JsonArray invites = new JsonArray();
        store.invites.values().stream().filter(i -> i.email.equals(r.user.email)).forEach(i -> invites.add(inviteRow(r, i)));
        List<String> info = new ArrayList<>();
        if (mine.isEmpty()) {
            info.add("You are not a member of any organization yet. Create one, or ask a dispatcher to invite " + r.user.email + ".");
        }
        return Json.obj("enabled", true, "organizations", Json.array(mine, o -> organizationJson(r, o)),
                "invites", invites, "info", Json.strings(info));
    }

    /** No body: a new organization owned by the caller. The free plan allows one owned organization. */
    private Object create(Request r) {
        long owned = store.organizations.values().stream().filter(o -> o.ownerId == r.user.id).count();
        if (owned >= AccountApi.FREE_OWNED_ORGANIZATIONS) {
            throw ApiError.invalid("plan", "The free plan includes one organization. Upgrade your plan to create more.");
        }
        Store.Organization org = new Store.Organization();
        String letters = r.user.name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        org.code = (letters.isEmpty() ? "ORG" : letters.substring(0, Math.min(4, letters.length()))) + (nextOrganizationNumber++);
        org.name = r.user.name.split(" ")[0] + "'s team";
        org.description = "Deliveries organized by " + r.user.name;
        org.ownerId = r.user.id;
        org.members.put(r.user.id, new LinkedHashSet<>(List.of("owner", "dispatcher", "driver")));
        store.organizations.put(org.code, org);
        return Json.obj("message", "Organization " + org.name + " created.", "organization", organizationJson(r, org));
    }

    /** Owner only. The organization's deliveries stay, without an organization. */
    private Object delete(Request r) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        if (org.ownerId != r.user.id) throw ApiError.forbidden("Only the owner can delete " + org.name + ".");
        for (Store.Delivery d : store.deliveries.values()) {
            if (!org.code.equals(d.organization)) continue;
            d.watchers.addAll(org.members.keySet());
            d.organization = null;
            store.touch(d);
        }
        store.invites.values().removeIf(i -> i.organization.equals(org.code));
        store.organizations.remove(org.code);
        return Json.obj("message", "Organization " + org.name + " deleted.");
    }

    // --- members ---

    private Store.User member(Request r, Store.Organization org) {
        Integer id = DeliveriesApi.parseInt(r.param("member"));
        Store.User member = id == null ? null : store.users.get(id);
        if (member == null || !org.isMember(member)) throw ApiError.notFound("No such member of " + org.name + ".");
        return member;
    }

    private Object members(Request r) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        JsonArray data = new JsonArray();
        org.members.keySet().forEach(id -> data.add(memberJson(r, org, store.users.get(id))));
        return Json.page(data);
    }

    /** A manager removes a member, or a member leaves. The owner cannot leave; their active deliveries are unassigned. */
    private Object removeMember(Request r) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        Store.User member = member(r, org);
        if (member.id != r.user.id && !org.canManage(r.user)) throw ApiError.forbidden("Only dispatchers can remove members.");
        if (member.id == org.ownerId) throw ApiError.invalid("member", "The owner cannot leave " + org.name + "; delete it instead.");
        org.members.remove(member.id);
        for (Store.Delivery d : store.deliveries.values()) {
            if (org.code.equals(d.organization) && d.driverId != null && d.driverId == member.id && Store.isActive(d.status)) {
                d.watchers.add(member.id);
                d.driverId = null;
                store.touch(d);
            }
        }
        return Json.obj("message", member.id == r.user.id ? "You left " + org.name + "." : member.name + " was removed from " + org.name + ".");
    }

    private Object grantDispatcher(Request r) {
        return setDispatcher(r, true);
    }

    private Object revokeDispatcher(Request r) {
        return setDispatcher(r, false);
    }

    private Object setDispatcher(Request r, boolean grant) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        if (!org.canManage(r.user)) throw ApiError.forbidden("Only dispatchers can change roles.");
        Store.User member = member(r, org);
        if (member.id == org.ownerId) throw ApiError.invalid("member", "The owner's roles cannot change.");
        if (grant) org.members.get(member.id).add("dispatcher");
        else org.members.get(member.id).remove("dispatcher");
        return Json.obj("message", member.name + (grant ? " is now a dispatcher." : " is no longer a dispatcher."));
    }

    private Object memberLocation(Request r) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        Store.User member = member(r, org);
        JsonObject location = location(org, member);
        String message = location == null ? member.name + " has not shared a location yet."
                : member.name + ": " + location.get("formatted_address").getAsString();
        return Json.obj("message", message, "location", location);
    }

    // --- invitations ---

    /** Query email=<address>. Dispatchers invite; the invitation shows up in the invitee's organizations state. */
    private Object invite(Request r) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        if (!org.canManage(r.user)) throw ApiError.forbidden("Only dispatchers can invite to " + org.name + ".");
        String email = r.query("email") == null ? null : r.query("email").trim().toLowerCase(Locale.ROOT);
        if (email == null) throw ApiError.invalid("email", "The email field is required.");
        if (!AccountApi.EMAIL.matcher(email).matches()) throw ApiError.invalid("email", "The email must be a valid email address.");
        Store.User existing = store.usersByEmail.get(email);
        if (existing != null && org.isMember(existing)) throw ApiError.invalid("email", email + " is already a member of " + org.name + ".");
        if (store.invites.values().stream().anyMatch(i -> i.organization.equals(org.code) && i.email.equals(email))) {
            throw ApiError.invalid("email", email + " has already been invited.");
        }
        Store.Invite invite = new Store.Invite();
        invite.id = store.nextInviteId++;
        invite.organization = org.code;
        invite.email = email;
        invite.invitedBy = r.user.id;
        store.invites.put(invite.id, invite);
        return Json.obj("message", "Invitation sent to " + email + ".", "id", invite.id);
    }

    private Store.Invite invite(Request r, boolean inviteeOnly) {
        Integer id = DeliveriesApi.parseInt(r.param("invite"));
        Store.Invite invite = id == null ? null : store.invites.get(id);
        if (invite == null) throw ApiError.notFound("This invitation no longer exists.");
        boolean invitee = invite.email.equals(r.user.email);
        boolean manager = store.organizations.get(invite.organization).canManage(r.user);
        if (!invitee && (inviteeOnly || !manager)) throw ApiError.forbidden("This invitation is for " + invite.email + ".");
        return invite;
    }

    private Object getInvite(Request r) {
        return Json.obj("invite", inviteRow(r, invite(r, false)));
    }

    private Object acceptInvite(Request r) {
        Store.Invite invite = invite(r, true);
        Store.Organization org = store.organizations.get(invite.organization);
        org.members.computeIfAbsent(r.user.id, k -> new LinkedHashSet<>(List.of("driver")));
        store.invites.remove(invite.id);
        return Json.obj("message", "You joined " + org.name + ".");
    }

    /** The invitee declines, or a dispatcher withdraws the invitation. */
    private Object declineInvite(Request r) {
        Store.Invite invite = invite(r, false);
        store.invites.remove(invite.id);
        String name = store.organizations.get(invite.organization).name;
        return Json.obj("message", invite.email.equals(r.user.email) ? "You declined the invitation to " + name + "." : "Invitation withdrawn.");
    }
}

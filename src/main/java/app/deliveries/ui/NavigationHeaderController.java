/*
 * Keeps the navigation drawer's header and organization menu entry in step with the current
 * account and organization list. The setters store the data and post updateMenu to the
 * NavigationView's queue, so each view change runs later on the UI thread rather than inside the
 * caller. setAccount posts twice: applyAccount runs from the queue, then its refresh queues the
 * actual redraw.
 */
package app.deliveries.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.organization.OrganizationActivity;

import java.util.ArrayList;
import java.util.List;

public class NavigationHeaderController {

    private final NavigationView navigationView;
    private List<Organization> organizations = new ArrayList<>();
    private String userName;
    private String userEmail;

    public NavigationHeaderController(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    /**
     * Opens the organization screen for the clicked entry. Returning false leaves the click
     * unconsumed, so the menu's normal item handling still runs.
     */
    private boolean onOrganizationClicked(Organization organization, MenuItem item) {
        navigationView.getContext().startActivity(
                new OrganizationActivity.OrganizationIntentBuilder(organization)
                        .createIntent(navigationView.getContext()));
        return false;
    }

    private void updateMenu() {
        View headerView = navigationView.getHeaderView(0);
        // The header texts are skipped when the drawer has no header view at index 0.
        if (headerView != null) {
            TextView userNameView = headerView.findViewById(R.id.user_name);
            userNameView.setText(userName);
            userNameView.setTextIsSelectable(true);
            TextView userEmailView = headerView.findViewById(R.id.user_email);
            userEmailView.setText(userEmail);
            userEmailView.setTextIsSelectable(true);
        }
        // Only the first organization with at least one member is shown. If none has members, or
        // the list is empty, the entry is hidden.
        for (Organization organization : organizations) {
            if (organization.members != null && !organization.members.isEmpty()) {
                navigationView.getMenu().findItem(R.id.organization)
                        .setVisible(true)
                        .setTitle(organization.name)
                        .setOnMenuItemClickListener((item) -> onOrganizationClicked(organization, item));
                return;
            }
        }
        navigationView.getMenu().findItem(R.id.organization)
                .setVisible(false);
    }

    private void applyAccount(UserContext userContext) {
        this.userName = userContext.getUserName();
        this.userEmail = userContext.getEmail();
        refresh();
    }

    public void refresh() {
        navigationView.post(this::updateMenu);
    }

    public void setOrganizations(List<Organization> organizations) {
        // A null list keeps the previous one but still triggers a redraw.
        if (organizations != null) {
            this.organizations = organizations;
        }
        refresh();
    }

    public void setAccount(UserContext userContext) {
        navigationView.post(() -> applyAccount(userContext));
    }

}

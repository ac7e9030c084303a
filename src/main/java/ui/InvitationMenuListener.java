/*
 * Binds one invitation action to a menu item: it holds the fragment, the handler, the action, its
 * payload and the view for errors, and on click hands all of them plus the clicked item to
 * OrganizationsFragment.handleInvitationAction.
 */
package ui;

import android.view.MenuItem;
import android.widget.TextView;

import com.renredor.deliveries.notifications.ActionHandler;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationAction;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationPayload;
import com.renredor.deliveries.organizations.OrganizationsFragment;

/**
 * The menu item of one invitation action: answers the invitation through the fragment.
 */
public class InvitationMenuListener implements MenuItem.OnMenuItemClickListener {

    private final OrganizationsFragment fragment;
    private final ActionHandler actionHandler;
    private final NotificationAction action;
    private final NotificationPayload payload;
    private final TextView errorView;

    public InvitationMenuListener(OrganizationsFragment fragment, ActionHandler actionHandler,
                                  NotificationAction action, NotificationPayload payload, TextView errorView) {
        this.fragment = fragment;
        this.actionHandler = actionHandler;
        this.action = action;
        this.payload = payload;
        this.errorView = errorView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns what the static handler returns, which tells the menu whether the click was
        // consumed.
        return OrganizationsFragment.handleInvitationAction(fragment, actionHandler, action, payload, errorView, item);
    }
}

package com.renredor.deliveries.organizations;

import android.view.View;

import androidx.core.app.ShareCompat;

import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;

public class ManageOrganizationsActivity extends NavigationDrawerActivity
{
    /**
     * Returns the layout ID to use with this activity.
     *
     * @return A layout ID from android resources
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.organizations_act;
    }

    /**
     * Returns the view ID for this screen.
     *
     * @return A view ID from android resources
     */
    @Override
    protected int getRootViewId()
    {
        return R.id.manage_organizations;
    }

    /**
     * Returns the title of this screen.
     *
     * @return A string ID from android resources
     */
    @Override
    public int getTitleResId()
    {
        return R.string.organizations;
    }

    /**
     * To receive click notifications from child views.
     *
     * @param v The view instance that was clicked.
     */
    @Override
    public void onClick(View v)
    {
        // Share clicks are handled here first, and the click is still passed to super afterwards,
        // the share button included.
        if (v.getId() == R.id.share)
        {
            // Sends a fixed plain-text message; nothing from the current screen is included.
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle("Share Deliveries")
                    .setText("https://play.google.com/store/apps/details?id=com.example.deliveries")
                    .startChooser();
        }
        super.onClick(v);
    }
}

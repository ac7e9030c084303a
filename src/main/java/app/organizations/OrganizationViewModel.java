package app.organizations;

import android.view.View;

import androidx.databinding.BaseObservable;

/**
 * State of the plans screen: while billing connects the loading view stands in for the list;
 * while a purchase check is enqueued or running the saving-changes view shows.
 */
public class OrganizationViewModel extends BaseObservable {

    private boolean billingConnecting;
    private boolean purchaseCheckRunning;

    public void setBillingConnecting(boolean billingConnecting) {
        this.billingConnecting = billingConnecting;
        notifyChange();
    }

    public void setPurchaseCheckRunning(boolean purchaseCheckRunning) {
        this.purchaseCheckRunning = purchaseCheckRunning;
        // 27 is the content (saving changes) visibility
        notifyPropertyChanged(27);
    }

    public int getListVisibility() {
        return billingConnecting ? View.GONE : View.VISIBLE;
    }

    public int getContainerVisibility() {
        return billingConnecting ? View.VISIBLE : View.GONE;
    }

    public int getContentVisibility() {
        return purchaseCheckRunning ? View.VISIBLE : View.GONE;
    }
}

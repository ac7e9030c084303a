/*
 * Binds a directions panel: a stop-count line and two included list rows, start and end, driven by
 * an observed RouteViewModel and a shared click listener. Setters and route changes set bits (1
 * route, 2 listener, 4 full invalidation) and request a rebind. executeBindings derives texts from
 * the route, pushes them into the two child bindings through their setters, then runs the
 * children's pending bindings in the same pass. Invalidation, pending checks and the lifecycle
 * owner are passed on to both children so the three bindings stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renredor.deliveries.R;
import app.navigation.RouteViewModel;
import androidx.appcompat.content.res.AppCompatResources;

public class DirectionsPanelBinding extends ItemClickBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    private final ListItemBinding startPoint;
    private final ListItemBinding endPoint;
    private final TextView stopsText;
    private long mDirtyFlags;

    public DirectionsPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the stops text, and 2 and 3 the included rows listed in the
        // static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DirectionsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which holds the route.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        this.startPoint = (ListItemBinding) bindings[2];
        // Links each included row to this binding as its container.
        this.setContainedBinding(this.startPoint);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag((Object) null);
        this.endPoint = (ListItemBinding) bindings[3];
        this.setContainedBinding(this.endPoint);
        this.stopsText = (TextView) bindings[1];
        this.stopsText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onRouteChanged(RouteViewModel object, int fieldId) {
        // Only property id 0, meaning every property changed, marks the route dirty. A change to a
        // single property returns false and leaves the panel as it is.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId != 0 ? false : this.onRouteChanged((RouteViewModel) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.startPoint.setLifecycleOwner(lifecycleOwner);
        this.endPoint.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 32 takes the route and id 33 the click listener; any other id returns false.
        if (32 == variableId) {
            this.setDelivery((RouteViewModel) variable);
        } else {
            if (33 != variableId) {
                return false;
            }
            this.setClickListener((View.OnClickListener) variable);
        }
        return true;
    }

    public void setDelivery(RouteViewModel Delivery) {
        // Registers the route in slot 0 so its change notices arrive through onFieldChange. The
        // item and clickListener fields come from ItemClickBinding.
        this.updateRegistration(0, Delivery);
        this.item = Delivery;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RouteViewModel item = this.item;
        View.OnClickListener clickListener = this.clickListener;
        String error;
        String address;
        String startAddress;
        String startError;
        String stopLabel;
        boolean endAddressPlaceholder;
        boolean startAddressPlaceholder;
        boolean inverse;
        // Mask 5 is a route change (1) or a full invalidation (4). With no route, every text is
        // null, the stop count is 0 and start-from-GPS is false.
        if ((dirtyFlags & 5L) != 0L) {
            int stopCount;
            boolean startFromGps;
            if (item != null) {
                error = item.getEndPointError();
                address = item.getEndPointAddress();
                stopCount = item.getSelectedIndex();
                startAddress = item.getStartPointAddress();
                startFromGps = item.isStartPointFromGps();
                startError = item.getStartPointError();
            } else {
                startError = null;
                error = null;
                address = null;
                stopCount = 0;
                startAddress = null;
                startFromGps = false;
            }

            endAddressPlaceholder = address == null;
            // Example: a selected index of 3 gives "3 ", which is later followed by the stops
            // resource string.
            stopLabel = stopCount + " ";
            startAddressPlaceholder = startAddress == null;
            // The start row's show flag is the inverse of start-from-GPS, so it is true when the
            // start point did not come from GPS.
            inverse = !startFromGps;
            if ((dirtyFlags & 5L) != 0L) {
                if (endAddressPlaceholder) {
                    // Bits 8 to 64 record which placeholder branches ran.
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if ((dirtyFlags & 5L) != 0L) {
                if (startAddressPlaceholder) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            String stopsSuffix = this.stopsText.getResources().getString(R.string.stops);
            stopLabel = stopLabel + stopsSuffix;
        } else {
            startError = null;
            stopLabel = null;
            error = null;
            address = null;
            startAddress = null;
            endAddressPlaceholder = false;
            startAddressPlaceholder = false;
            inverse = false;
        }

        if ((dirtyFlags & 5L) != 0L) {
            // A null address is replaced by a prompt string; an empty string is kept as it is.
            if (startAddressPlaceholder) {
                startAddress = this.getRoot().getResources().getString(R.string.set_starting_point);
            }

            if (endAddressPlaceholder) {
                address = this.getRoot().getResources().getString(R.string.set_ending_point);
            }
        }

        if ((dirtyFlags & 5L) != 0L) {
            // The children only store these values and request their own rebind here. The
            // executeBindingsOn calls at the end write them to the views.
            this.startPoint.setSubtitle(startAddress);
            this.startPoint.setDetail(startError);
            this.startPoint.setShowFlag(inverse);
            this.endPoint.setSubtitle(address);
            this.endPoint.setDetail(error);
            TextViewBindingAdapter.setText(this.stopsText, stopLabel);
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Runs only on a full invalidation: the icons, the item ids 2 and 3, and the end row's
            // show flag set to true do not change with the route.
            this.startPoint.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_shipping));
            this.startPoint.setItem(2);
            this.endPoint.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_flag));
            this.endPoint.setItem(3);
            this.endPoint.setShowFlag(true);
        }

        if ((dirtyFlags & 6L) != 0L) {
            // Mask 6 is a listener change or a full invalidation; both rows get the same listener.
            this.startPoint.setClickListener(clickListener);
            this.endPoint.setClickListener(clickListener);
        }

        // Runs after every setter call above, so the children write this pass's values instead of
        // waiting for their own rebind.
        executeBindingsOn(this.startPoint);
        executeBindingsOn(this.endPoint);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this binding or either child has work, so a caller waiting on the panel also
        // waits on the rows.
        if (this.startPoint.hasPendingBindings()) {
            return true;
        } else if (this.endPoint.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        // The children are invalidated too, so their views get a full rewrite on the next pass.
        this.startPoint.invalidateAll();
        this.endPoint.invalidateAll();
        this.requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slots 2 and 3 of root slot 0 are filled by inflating directions_list_item twice, which
        // gives the two ListItemBinding children.
        sIncludes.setIncludes(0, new String[]{"directions_list_item", "directions_list_item"}, new int[]{2, 3}, new int[]{R.layout.directions_list_item, R.layout.directions_list_item});
        sViewsWithIds = null;
    }
}

/*
 * Binds a pickup-and-delivery form to a PickupViewModel, a context, a string adapter, a TabConfig
 * and a DeliveryPresenter, and sends save button clicks to the presenter. Each setter and each
 * observed view-model property sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and reads from the view model only the values whose bits are
 * set. It pushes those values into text fields, dropdowns, error hints, visibilities and two
 * included action bindings. Bit 0x80000 forces every branch at once, and invalidateAll sets it.
 * The two included bindings share this binding's lifecycle owner, invalidation and pending state,
 * and they are rebound at the end of each pass.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.ui.AutoCompleteTextView;
import com.renredor.deliveries.R;

import callback.ClickHandler;
import app.delivery.injection.TabConfig;
import app.pickup.PickupViewModel;
import presenter.DeliveryPresenter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.HashMap;

/**
 * Extends PickupFormBinding, which supplies the views passed to the super constructor and the
 * fields viewModel, context, adapter, presenter and pickupAndDeliveries. As a
 * ClickHandler.Listener, it receives the save button click in onClick.
 */
public class PickupAndDeliveryFormBinding extends PickupFormBinding implements ClickHandler.Listener {

    /**
     * Describes two included layouts in a 34-slot binding array. The view in slot 8 includes
     * delivery_actions_pickup, whose binding lands in slot 30. The view in slot 17 includes
     * delivery_actions, whose binding lands in slot 31.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    
    /**
     * Maps view ids that carry no binding expression to their slots: options to 32 and
     * timeline_fragment to 33. This lets mapBindings still place those views in the array handed
     * to the super constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        includes = new ViewDataBinding.IncludedLayouts(34);
        includes.setIncludes(8, new String[]{"delivery_actions_pickup"}, new int[]{30}, new int[]{R.layout.delivery_actions_pickup});
        includes.setIncludes(17, new String[]{"delivery_actions"}, new int[]{31}, new int[]{R.layout.delivery_actions});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.options, 32);
        sViewsWithIds.put(R.id.timeline_fragment, 33);
    }
    
    private final CoordinatorLayout coordinatorLayout;

    private final LinearLayout rootLayout;

    private final TextInputLayout deliveryCodeLayout;

    private final TextInputEditText deliveryCodeInput;

    private final TextInputLayout organizationLayout;

    private final TextInputLayout pickupCodeLayout;

    private final TextInputEditText codeInput;

    /**
     * Hidden when the id of the view model's getPickup() equals 0, and visible otherwise.
     */
    private final TextInputLayout pickupLayout;

    private final TextInputLayout pickupTimeLayout;

    private final TextInputLayout pickupContactLayout;

    private final TextInputLayout pickupAddressLayout;

    private final TextInputLayout timeWindowLayout;

    private final TextInputLayout clientLayout;

    private final TextInputLayout addressLayout;

    private final LinearLayout planLayout;

    /**
     * Binding of the delivery_actions_pickup include from slot 30. It receives the pickup, the
     * view model as extra, the active flag and the picker position in executeBindings.
     */
    private final DeliveryBaseBinding2 pickupActions;

    /**
     * Binding of the delivery_actions include from slot 31. It receives the delivery, the view
     * model as payload, the active flag and the picker index in executeBindings.
     */
    private final DeliveryBaseBinding deliveryActions;

    private final TextInputLayout organizationInputLayout;

    /**
     * Wraps this instance with callback id 1. It is attached to saveButton only when bit 0x80000
     * is set.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // Each bit marks a bound variable or view-model property whose views need rebinding.
    private long mDirtyFlags = -1L;
    
    /**
     * mapBindings walks the root view tree and fills a 34-entry array by slot, using the include
     * and id tables above. It then hands the array to the private constructor.
     */
    public PickupAndDeliveryFormBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, includes, sViewsWithIds));
    }

    /**
     * Slots 0 to 33 hold the views by index. Slots 28 and 29 may be null, and slots 30 and 31 hold
     * included bindings instead of views.
     */
    private PickupAndDeliveryFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The third argument, 1, is the number of observable local fields. It matches the single
        // registration slot 0 that setViewModel uses.
        super(bindingComponent, root, 1, (TextInputEditText) bindings[25], (TextInputEditText) bindings[23], (AutoCompleteTextView) bindings[5], (LinearLayout) bindings[17], (AutoCompleteTextView) bindings[7], (LinearLayout) bindings[32], (TextInputEditText) bindings[3], (LinearLayout) bindings[8], (TextInputEditText) bindings[16], (TextInputEditText) bindings[14], (TextInputEditText) bindings[12], (ExtendedFloatingActionButton) bindings[27], (TextInputEditText) bindings[21], (FragmentContainerView) bindings[33]);
        // Clearing the tag on each bound view removes the marker mapBindings matched it by. The
        // same step repeats for every view taken from the array below.
        this.addressInput.setTag((Object) null);
        this.nameInput.setTag((Object) null);
        this.typeDropdown.setTag((Object) null);
        this.timeLayout.setTag((Object) null);
        this.contactDropdown.setTag((Object) null);

        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag((Object) null);

        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag((Object) null);

        this.codeInput = (TextInputEditText) bindings[10];
        this.codeInput.setTag((Object) null);

        // Slot 28 may be absent from the layout, so the toolbar include is bound only when its
        // view exists, and its binding is not kept.
        if (bindings[28] != null) {
            ToolbarBinding.bind((View) bindings[28]);
        }

        this.pickupTimeLayout = (TextInputLayout) bindings[11];
        this.pickupTimeLayout.setTag((Object) null);

        this.pickupContactLayout = (TextInputLayout) bindings[13];
        this.pickupContactLayout.setTag((Object) null);

        this.pickupAddressLayout = (TextInputLayout) bindings[15];
        this.pickupAddressLayout.setTag((Object) null);

        // setContainedBinding makes this binding the container of the include, so the include's
        // rebind requests go through this binding.
        this.deliveryActions = (DeliveryBaseBinding) bindings[31];
        setContainedBinding((ViewDataBinding) this.deliveryActions);

        this.deliveryCodeLayout = (TextInputLayout) bindings[18];
        this.deliveryCodeLayout.setTag((Object) null);

        this.deliveryCodeInput = (TextInputEditText) bindings[19];
        this.deliveryCodeInput.setTag((Object) null);

        this.organizationLayout = (TextInputLayout) bindings[2];
        this.organizationLayout.setTag((Object) null);

        this.timeWindowLayout = (TextInputLayout) bindings[20];
        this.timeWindowLayout.setTag((Object) null);

        this.clientLayout = (TextInputLayout) bindings[22];
        this.clientLayout.setTag((Object) null);

        this.addressLayout = (TextInputLayout) bindings[24];
        this.addressLayout.setTag((Object) null);

        this.planLayout = (LinearLayout) bindings[26];
        this.planLayout.setTag((Object) null);

        // Like slot 28, the include in slot 29 is optional and is bound only when present.
        if (bindings[29] != null) {
            FragmentBinding.bind((View) bindings[29]);
        }

        this.organizationInputLayout = (TextInputLayout) bindings[4];
        this.organizationInputLayout.setTag((Object) null);

        this.pickupCodeLayout = (TextInputLayout) bindings[6];
        this.pickupCodeLayout.setTag((Object) null);

        this.pickupActions = (DeliveryBaseBinding2) bindings[30];
        setContainedBinding((ViewDataBinding) this.pickupActions);

        this.pickupLayout = (TextInputLayout) bindings[9];
        this.pickupLayout.setTag((Object) null);

        this.cityInput.setTag((Object) null);
        this.extraLayout.setTag((Object) null);
        this.noteInput.setTag((Object) null);
        this.emailInput.setTag((Object) null);
        this.zipInput.setTag((Object) null);
        this.saveButton.setTag((Object) null);
        this.phoneInput.setTag((Object) null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the root view.
        this.setRootTag(root);
        // Callback id 1 is the only id handed out here, and onClick ignores the id.
        this.clickListener = (android.view.View.OnClickListener) new ClickHandler(this, 1);
        // Sets the full-rebind bit on this binding and on both includes, then schedules the first
        // pass. This way every view receives a value even before any variable is set.
        this.invalidateAll();
    }
    
    /**
     * Called when a registered observable changes. Local id 0 is the view model registered in
     * setViewModel, and returning true asks for a rebind. Any other local id is ignored and
     * returns false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onViewModelFieldChanged((PickupViewModel) o, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Forwards the owner to both included bindings, so LiveData they observe follows the same
     * lifecycle as this form.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner viewLifecycleOwner) {
        super.setLifecycleOwner(viewLifecycleOwner);
        this.pickupActions.setLifecycleOwner(viewLifecycleOwner);
        this.deliveryActions.setLifecycleOwner(viewLifecycleOwner);
    }
    
    /**
     * Maps binding variable ids to setters: 32 is the view model, 41 is pickupAndDeliveries, 12 is
     * the context, 18 is the adapter and 31 is the presenter. An unknown id returns false and
     * changes nothing. A value of the wrong type for a known id fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;
        if (32 == variableId) {
            this.setViewModel((PickupViewModel) value);
        }
        else if (41 == variableId) {
            this.setPickupAndDeliveries((DeliveryPresenter) value);
        }
        else if (12 == variableId) {
            this.setContext((Context) value);
        }
        else if (18 == variableId) {
            this.setAdapter((ArrayAdapter) value);
        }
        else if (31 == variableId) {
            this.setPresenter((TabConfig) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * The context is read only to build the three pickup hints, under bit 0x4. Storing it before
     * requestRebind lets the scheduled pass read the new value. The other setters follow the same
     * order: store, set the bit, notify, request a rebind.
     */
    @Override
    public void setContext(@Nullable final Context context) {
        this.context = context;
        synchronized (this) {
            // The bit is set under the same lock executeBindings uses to take and clear the flags.
            // A change racing with a pass is therefore either seen by that pass or left for the
            // next one.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    /**
     * The adapter goes only to typeDropdown, under bit 0x8. A null adapter is passed to
     * bindAdapter unchanged.
     */
    @Override
    public void setAdapter(@Nullable final ArrayAdapter<String> adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }
    
    /**
     * The TabConfig goes to bindAdapter for contactDropdown under bit 0x10. The contact dropdown
     * therefore gets its items from the TabConfig, while the type dropdown uses the string
     * adapter.
     */
    @Override
    public void setPresenter(@Nullable final TabConfig presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }
    
    /**
     * Local field id 0 here matches the only case onFieldChange routes to onViewModelFieldChanged.
     */
    @Override
    public void setViewModel(@Nullable final PickupViewModel viewModel) {
        // updateRegistration stops listening to the previous view model and listens to the new one
        // under local id 0. Passing null only stops the old listener. Bit 0x1 then re-reads every
        // view-model value, because every view-model mask contains it.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }
    
    /**
     * No mask in executeBindings() contains bit 0x2, so this setter changes no view; onClick is the only reader.
     */
    @Override
    public void setPickupAndDeliveries(@Nullable final DeliveryPresenter<PickupAndDelivery, PickupViewModel> pickupAndDeliveries) {
        this.pickupAndDeliveries = pickupAndDeliveries;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }
    
    /**
     * Turns a view-model property id into the bit whose mask reads that property. fieldId 0 means
     * all properties changed, so it sets 0x1. For example, id 34 sets 0x20, which mask 0x80021
     * uses to re-read getOrganization, both organization visibilities and cityInput. Ids not
     * listed return false and leave the flags unchanged.
     */
    private boolean onViewModelFieldChanged(final PickupViewModel viewModel, final int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                handled = true;
                break;
            }
            case 34: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                handled = true;
                break;
            }
            // 0x40 is read by mask 0x80041, which re-reads getStatus and the enabled state of
            // organizationInputLayout.
            case 47: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                handled = true;
                break;
            }
            // 0x80 re-reads getDriverName into typeDropdown's text.
            case 17: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                handled = true;
                break;
            }
            // 0x100 re-reads the whole error map: six field errors plus the plan layout
            // visibility.
            case 21: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
                }
                handled = true;
                break;
            }
            // 0x200 re-reads getPickupTimeWindow into zipInput.
            case 39: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x200L;
                }
                handled = true;
                break;
            }
            // 0x400 re-reads getPickupClientInfo into emailInput.
            case 37: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x400L;
                }
                handled = true;
                break;
            }
            // 0x800 re-reads getPickupAddress into noteInput.
            case 36: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x800L;
                }
                handled = true;
                break;
            }
            // 0x1000 re-reads isPickerOpen, which feeds both active flags and whether the save
            // button is enabled.
            case 25: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1000L;
                }
                handled = true;
                break;
            }
            // 0x2000 re-reads getPickerIndex for both included bindings.
            case 26: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2000L;
                }
                handled = true;
                break;
            }
            // 0x4000 re-reads getTimeWindow into phoneInput.
            case 52: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4000L;
                }
                handled = true;
                break;
            }
            // 0x8000 re-reads getClientName into nameInput.
            case 3: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x8000L;
                }
                handled = true;
                break;
            }
            // 0x10000 re-reads getAddressText into addressInput.
            case 1: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10000L;
                }
                handled = true;
                break;
            }
            case 45: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20000L;
                }
                handled = true;
                break;
            }
            // Ids 45 and 14 share bit 0x20000, so either one re-reads isNewDelivery and re-applies
            // the save button visibility.
            case 14: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20000L;
                }
                handled = true;
                break;
            }
        }
        return handled;
    }
    
    /**
     * Reads both fields once, so the null check and the call use the same values. With no
     * presenter set the click does nothing, and a null view model is still passed to saveItem.
     */
    @Override
    public final void onClick(final int arg1, final View callbackArg_0) {
        final PickupViewModel viewModel = this.viewModel;
        final DeliveryPresenter<PickupAndDelivery, PickupViewModel> pickupAndDeliveries = this.pickupAndDeliveries;
        final boolean pickupAndDeliveriesJavaLangObjectNull = pickupAndDeliveries != null;
        if (pickupAndDeliveriesJavaLangObjectNull) {
            pickupAndDeliveries.saveItem(viewModel);
        }
    }
    
    /**
     * Runs one binding pass. It computes values only for the groups whose bits are set, then
     * applies each group to its views when the same mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means bits set during this pass survive
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each field is read once into a local, so a setter running mid-pass cannot mix old and
        // new values within this pass.
        PickupViewModel viewModel = this.viewModel;
        Context context = this.context;
        ArrayAdapter<String> adapter = this.adapter;
        TabConfig presenter = this.presenter;
        int position;
        boolean viewModelActiveNot;
        int saveButtonVisibility;
        String viewModelTimeWindow;
        boolean viewModelStatusNew;
        String viewModelErrorMapAddress;
        String viewModelErrorMapPickupTimeWindow;
        String viewModelErrorMapClient;
        String viewModelErrorMapPickupClient;
        String viewModelErrorMapPickupAddress;
        int planLayoutVisibility;
        String viewModelPickupClientInfo;
        String viewModelPickupAddress;
        String viewModelPickupTimeWindow;
        String viewModelOrganization;
        Delivery viewModelPickup;
        String viewModelPickupCode;
        String viewModelClientName;
        boolean viewModelActive;
        AdapterView.OnItemClickListener viewModelContactClickListener;
        int pickupLayoutVisibility;
        AdapterView.OnItemClickListener viewModelKindClickListener;
        String viewModelKindName;
        String viewModelAddressText;
        int pickupCodeLayoutVisibility;
        String viewModelContactName;
        String viewModelErrorMapTimeWindow;
        String viewModelDeliveryCode;
        int deliveryCodeLayoutVisibility;
        Delivery viewModelDeliveryClient;
        int organizationVisibility;
        // 0xFFFE1 covers bit 0x1 and bits 0x20 through 0x80000, but not the pickupAndDeliveries,
        // context, adapter or presenter bits. Setting only those bits therefore skips every
        // view-model read.
        if ((dirtyFlags & 0xFFFE1L) != 0L) {
            if ((dirtyFlags & 0x90001L) != 0L && viewModel != null) {
                viewModelAddressText = viewModel.getAddressText();
            } else {
                viewModelAddressText = null;
            }
            // Listeners, the pickup and delivery objects, and the three code-layout visibilities
            // have no property bit of their own. They refresh only when the view model is replaced
            // or everything is invalidated.
            final long viewModelDirty = dirtyFlags & 0x80001L;
            saveButtonVisibility = 8;
            if (viewModelDirty != 0L) {
                Delivery viewModelPickup2;
                PickupAndDelivery viewModelPickupAndDelivery;
                if (viewModel != null) {
                    viewModelKindClickListener = viewModel.getDriverClickListener();
                    viewModelPickup2 = viewModel.getPickup();
                    viewModelPickupAndDelivery = viewModel.getPickupAndDelivery();
                    viewModelContactName = viewModel.getKindName();
                    viewModelDeliveryClient = viewModel.getDelivery();
                    viewModelContactClickListener = viewModel.getItemClickListener();
                } else {
                    viewModelKindClickListener = null;
                    viewModelPickup2 = null;
                    viewModelPickupAndDelivery = null;
                    viewModelContactName = null;
                    viewModelDeliveryClient = null;
                    viewModelContactClickListener = null;
                }
                Integer viewModelPickupId;
                // Ids and the pickup code come from getPickup(). The pickup handed to
                // pickupActions comes from getPickupAndDelivery().getPickup(), and the two are
                // read separately.
                if (viewModelPickup2 != null) {
                    viewModelPickupId = viewModelPickup2.getId();
                    viewModelPickupCode = viewModelPickup2.getCode();
                } else {
                    viewModelPickupId = null;
                    viewModelPickupCode = null;
                }
                viewModelPickup = viewModelPickupAndDelivery != null ? viewModelPickupAndDelivery.getPickup() : null;
                Integer viewModelDeliveryClientId;
                if (viewModelDeliveryClient != null) {
                    viewModelDeliveryClientId = viewModelDeliveryClient.getId();
                    viewModelDeliveryCode = viewModelDeliveryClient.getCode();
                } else {
                    viewModelDeliveryClientId = null;
                    viewModelDeliveryCode = null;
                }
                // A null pickup or a null id counts as not zero, which keeps pickupLayout visible.
                boolean viewModelPickupIdZero;
                if (viewModelPickupId != null) {
                    viewModelPickupIdZero = viewModelPickupId.equals(0);
                } else {
                    viewModelPickupIdZero = false;
                }
                if (viewModelDirty != 0L) {
                    dirtyFlags |= viewModelPickupIdZero ? 0x20000000L : 0x10000000L;
                }
                boolean viewModelDeliveryClientIdZero;
                if (viewModelDeliveryClientId != null) {
                    viewModelDeliveryClientIdZero = viewModelDeliveryClientId.equals(0);
                } else {
                    viewModelDeliveryClientIdZero = false;
                }
                if ((dirtyFlags & 0x80001L) != 0L) {
                    if (viewModelDeliveryClientIdZero) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. For example, a pickup id of 0 and a
                // delivery id of 5 give pickupLayout GONE, pickupCodeLayout GONE and
                // deliveryCodeLayout VISIBLE. A delivery id of 0 swaps the last two.
                pickupLayoutVisibility = viewModelPickupIdZero ? 8 : 0;
                pickupCodeLayoutVisibility = viewModelDeliveryClientIdZero ? 0 : 8;
                deliveryCodeLayoutVisibility = viewModelDeliveryClientIdZero ? 8 : 0;
            } else {
                pickupLayoutVisibility = 0;
                deliveryCodeLayoutVisibility = 0;
                pickupCodeLayoutVisibility = 0;
                viewModelPickup = null;
                viewModelDeliveryCode = null;
                viewModelKindClickListener = null;
                viewModelPickupCode = null;
                viewModelContactName = null;
                viewModelDeliveryClient = null;
                viewModelContactClickListener = null;
            }
            // isPickerOpen feeds three outputs: both action bindings take it as their active flag,
            // and the save button is enabled only while it is false.
            if ((dirtyFlags & 0x81001L) != 0L) {
                if (viewModel != null) {
                    viewModelActive = viewModel.isPickerOpen();
                } else {
                    viewModelActive = false;
                }
                viewModelActiveNot = !viewModelActive;
            } else {
                viewModelActive = false;
                viewModelActiveNot = false;
            }
            if ((dirtyFlags & 0x84001L) != 0L && viewModel != null) {
                viewModelTimeWindow = viewModel.getTimeWindow();
            } else {
                viewModelTimeWindow = null;
            }
            if ((dirtyFlags & 0xC0001L) != 0L && viewModel != null) {
                viewModel.refresh();
            }
            if ((dirtyFlags & 0x80041L) != 0L) {
                Delivery.Status viewModelStatus;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getStatus();
                } else {
                    viewModelStatus = null;
                }
                // A null status counts as not New, which disables organizationInputLayout.
                if (viewModelStatus != null) {
                    viewModelStatusNew = viewModelStatus.equals(Delivery.Status.New);
                } else {
                    viewModelStatusNew = false;
                }
            } else {
                viewModelStatusNew = false;
            }
            // The error map is keyed by field name, and the pickup fields use keys prefixed with
            // "pickup.". A missing key yields null, which is passed to bindError unchanged.
            final long errorMapDirty = dirtyFlags & 0x80101L;
            if (errorMapDirty != 0L) {
                HashMap<String, String> viewModelErrorMap;
                if (viewModel != null) {
                    viewModelErrorMap = viewModel.getErrors();
                } else {
                    viewModelErrorMap = null;
                }
                boolean viewModelErrorMapPlan;
                if (viewModelErrorMap != null) {
                    viewModelErrorMapPlan = viewModelErrorMap.containsKey("plan");
                    viewModelErrorMapAddress = viewModelErrorMap.get("address");
                    viewModelErrorMapPickupTimeWindow = viewModelErrorMap.get("pickup.time_window");
                    viewModelErrorMapClient = viewModelErrorMap.get("client");
                    viewModelErrorMapPickupClient = viewModelErrorMap.get("pickup.client");
                    viewModelErrorMapPickupAddress = viewModelErrorMap.get("pickup.address");
                    viewModelErrorMapTimeWindow = viewModelErrorMap.get("time_window");
                } else {
                    viewModelErrorMapPlan = false;
                    viewModelErrorMapTimeWindow = null;
                    viewModelErrorMapAddress = null;
                    viewModelErrorMapPickupTimeWindow = null;
                    viewModelErrorMapClient = null;
                    viewModelErrorMapPickupClient = null;
                    viewModelErrorMapPickupAddress = null;
                }
                if (errorMapDirty != 0L) {
                    dirtyFlags |= viewModelErrorMapPlan ? 0x200000L : 0x100000L;
                }
                // planLayout shows only when the error map contains a "plan" key, even if that key
                // maps to null. A null map hides it.
                if (viewModelErrorMapPlan) {
                    planLayoutVisibility = 0;
                } else {
                    planLayoutVisibility = 8;
                }
            } else {
                planLayoutVisibility = 0;
                viewModelErrorMapTimeWindow = null;
                viewModelErrorMapAddress = null;
                viewModelErrorMapPickupTimeWindow = null;
                viewModelErrorMapClient = null;
                viewModelErrorMapPickupClient = null;
                viewModelErrorMapPickupAddress = null;
            }
            final long organizationDirty = dirtyFlags & 0x80021L;
            // An organization equal to the empty string hides both organization layouts. Null
            // counts as non-empty and leaves them visible. The same string also fills cityInput.
            if (organizationDirty != 0L) {
                if (viewModel != null) {
                    viewModelOrganization = viewModel.getOrganization();
                } else {
                    viewModelOrganization = null;
                }
                boolean viewModelOrganizationEmpty;
                if (viewModelOrganization != null) {
                    viewModelOrganizationEmpty = viewModelOrganization.equals("");
                } else {
                    viewModelOrganizationEmpty = false;
                }
                if (organizationDirty != 0L) {
                    dirtyFlags |= viewModelOrganizationEmpty ? 0x8000000L : 0x4000000L;
                }
                organizationVisibility = viewModelOrganizationEmpty ? 8 : 0;
            } else {
                organizationVisibility = 0;
                viewModelOrganization = null;
            }
            viewModelKindName = (dirtyFlags & 0x80081L) != 0L && viewModel != null ? viewModel.getDriverName() : null;
            if ((dirtyFlags & 0x80401L) != 0L && viewModel != null) {
                viewModelPickupClientInfo = viewModel.getPickupClientInfo();
            } else {
                viewModelPickupClientInfo = null;
            }
            // The save button is GONE unless isNewDelivery() returns true; a null view model hides
            // it.
            final long editableDirty = dirtyFlags & 0xA0001L;
            if (editableDirty != 0L) {
                boolean viewModelEditable;
                if (viewModel != null) {
                    viewModelEditable = viewModel.isNewDelivery();
                } else {
                    viewModelEditable = false;
                }
                if (editableDirty != 0L) {
                    dirtyFlags |= viewModelEditable ? 0x80000000L : 0x40000000L;
                }
                if (viewModelEditable) {
                    saveButtonVisibility = 0;
                }
            } else {
                saveButtonVisibility = 0;
            }
            // The picker index goes to both includes: setItemId on deliveryActions and setPosition
            // on pickupActions.
            if ((dirtyFlags & 0x82001L) != 0L && viewModel != null) {
                position = viewModel.getPickerIndex();
            } else {
                position = 0;
            }
            if ((dirtyFlags & 0x80801L) != 0L && viewModel != null) {
                viewModelPickupAddress = viewModel.getPickupAddress();
            } else {
                viewModelPickupAddress = null;
            }
            viewModelClientName = (dirtyFlags & 0x88001L) != 0L && viewModel != null ? viewModel.getClientName() : null;
            if ((dirtyFlags & 0x80201L) != 0L && viewModel != null) {
                viewModelPickupTimeWindow = viewModel.getPickupTimeWindow();
            } else {
                viewModelPickupTimeWindow = null;
            }
        } else {
            deliveryCodeLayoutVisibility = 0;
            viewModelStatusNew = false;
            organizationVisibility = 0;
            viewModelActive = false;
            planLayoutVisibility = 0;
            pickupLayoutVisibility = 0;
            pickupCodeLayoutVisibility = 0;
            position = 0;
            viewModelActiveNot = false;
            saveButtonVisibility = 0;
            viewModelPickupCode = null;
            viewModelDeliveryCode = null;
            viewModelContactName = null;
            viewModelKindClickListener = null;
            viewModelClientName = null;
            viewModelAddressText = null;
            viewModelKindName = null;
            viewModelDeliveryClient = null;
            viewModelContactClickListener = null;
            viewModelOrganization = null;
            viewModelErrorMapTimeWindow = null;
            viewModelPickup = null;
            viewModelTimeWindow = null;
            viewModelErrorMapAddress = null;
            viewModelErrorMapPickupTimeWindow = null;
            viewModelErrorMapClient = null;
            viewModelErrorMapPickupClient = null;
            viewModelErrorMapPickupAddress = null;
            viewModelPickupClientInfo = null;
            viewModelPickupAddress = null;
            viewModelPickupTimeWindow = null;
        }
        // The context bit 0x4 or a full rebind rebuilds the three pickup hints. The pickup string
        // is read first and then passed as the format argument of x_time_window, x_address and
        // x_contact. A null context yields null hints.
        final long contextDirty = dirtyFlags & 0x80004L;
        String contactHint;
        String timeWindowHint;
        String addressHint;
        if (contextDirty != 0L) {
            String pickupStringPickup;
            if (context != null) {
                pickupStringPickup = context.getString(R.string.pickup);
            } else {
                pickupStringPickup = null;
            }
            if (context != null) {
                timeWindowHint = context.getString(R.string.x_time_window, pickupStringPickup);
                addressHint = context.getString(R.string.x_address, pickupStringPickup);
                contactHint = context.getString(R.string.x_contact, pickupStringPickup);
            } else {
                timeWindowHint = null;
                contactHint = null;
                addressHint = null;
            }
        } else {
            timeWindowHint = null;
            contactHint = null;
            addressHint = null;
        }
        // The adapter and presenter are applied under their own bits plus 0x80000, independent of
        // the view model.
        final long adapterDirty = dirtyFlags & 0x80008L;
        final long presenterDirty = dirtyFlags & 0x80010L;
        if ((dirtyFlags & 0x90001L) != 0L) {
            // From here on, each block tests the same mask used to compute its values above, so
            // only views whose inputs changed are touched.
            TextViewBindingAdapter.setText(this.addressInput, viewModelAddressText);
        }
        if ((dirtyFlags & 0x88001L) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, viewModelClientName);
        }
        if ((dirtyFlags & 0x80081L) != 0L) {
            TextViewBindingAdapter.setText(this.typeDropdown, viewModelKindName);
        }
        if (adapterDirty != 0L) {
            DeliveryViewModel.bindAdapter(this.typeDropdown, adapter);
        }
        if ((dirtyFlags & 0x80001L) != 0L) {
            DeliveryViewModel.setOnItemClickListener(this.typeDropdown, viewModelKindClickListener);
            TextViewBindingAdapter.setText(this.contactDropdown, viewModelContactName);
            DeliveryViewModel.setOnItemClickListener(this.contactDropdown, viewModelContactClickListener);
            TextViewBindingAdapter.setText(this.codeInput, viewModelPickupCode);
            // deliveryActions gets the delivery from getDelivery() and the whole view model as
            // payload. pickupActions gets the pickup from getPickupAndDelivery() and the view
            // model as extra.
            this.deliveryActions.setDelivery(viewModelDeliveryClient);
            this.deliveryActions.setPayload(viewModel);
            this.deliveryCodeLayout.setVisibility(deliveryCodeLayoutVisibility);
            TextViewBindingAdapter.setText(this.deliveryCodeInput, viewModelDeliveryCode);
            this.pickupCodeLayout.setVisibility(pickupCodeLayoutVisibility);
            this.pickupActions.setDelivery(viewModelPickup);
            this.pickupActions.setExtra(viewModel);
            this.pickupLayout.setVisibility(pickupLayoutVisibility);
        }
        if (presenterDirty != 0L) {
            DeliveryViewModel.bindAdapter(this.contactDropdown, presenter);
        }
        if (contextDirty != 0L) {
            this.pickupTimeLayout.setHint(timeWindowHint);
            this.pickupContactLayout.setHint(contactHint);
            this.pickupAddressLayout.setHint(addressHint);
        }
        if ((dirtyFlags & 0x80101L) != 0L) {
            DeliveryViewModel.bindError(this.pickupTimeLayout, viewModelErrorMapPickupTimeWindow);
            DeliveryViewModel.bindError(this.pickupContactLayout, viewModelErrorMapPickupClient);
            DeliveryViewModel.bindError(this.pickupAddressLayout, viewModelErrorMapPickupAddress);
            DeliveryViewModel.bindError(this.timeWindowLayout, viewModelErrorMapTimeWindow);
            DeliveryViewModel.bindError(this.clientLayout, viewModelErrorMapClient);
            DeliveryViewModel.bindError(this.addressLayout, viewModelErrorMapAddress);
            this.planLayout.setVisibility(planLayoutVisibility);
        }
        // Both action bindings are active while the picker is open, and the save button is
        // disabled in that same state.
        if ((dirtyFlags & 0x81001L) != 0L) {
            this.deliveryActions.setActive(viewModelActive);
            this.pickupActions.setActiveFlag(viewModelActive);
            this.saveButton.setEnabled(viewModelActiveNot);
        }
        if ((dirtyFlags & 0x82001L) != 0L) {
            this.deliveryActions.setItemId(position);
            this.pickupActions.setPosition(position);
        }
        if ((dirtyFlags & 0x80021L) != 0L) {
            this.organizationLayout.setVisibility(organizationVisibility);
            this.organizationInputLayout.setVisibility(organizationVisibility);
            TextViewBindingAdapter.setText(this.cityInput, viewModelOrganization);
        }
        // organizationInputLayout is enabled only while the status is New. Its visibility comes
        // from the organization block instead.
        if ((dirtyFlags & 0x80041L) != 0L) {
            this.organizationInputLayout.setEnabled(viewModelStatusNew);
        }
        if ((dirtyFlags & 0x80801L) != 0L) {
            TextViewBindingAdapter.setText(this.noteInput, viewModelPickupAddress);
        }
        if ((dirtyFlags & 0x80401L) != 0L) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelPickupClientInfo);
        }
        if ((dirtyFlags & 0x80201L) != 0L) {
            TextViewBindingAdapter.setText(this.zipInput, viewModelPickupTimeWindow);
        }
        if ((dirtyFlags & 0xA0001L) != 0L) {
            this.saveButton.setVisibility(saveButtonVisibility);
        }
        // The click listener is attached only on a full rebind, which the constructor triggers
        // through invalidateAll. Nothing in this class clears it.
        if ((dirtyFlags & 0x80000L) != 0L) {
            this.saveButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x84001L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelTimeWindow);
        }
        // The included bindings run their pending work after this binding has pushed values into
        // them. They therefore see the delivery, payload, active flag and position set above in
        // the same pass.
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.pickupActions);
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.deliveryActions);
    }
    
    /**
     * Reports pending work when this binding has any dirty bit or either included binding does.
     * The lock only guards the read of the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.pickupActions.hasPendingBindings() || this.deliveryActions.hasPendingBindings();
    }
    
    /**
     * 524288 is 0x80000, the full-rebind bit. Every mask in executeBindings() includes it, so the next pass
     * re-reads and rebinds every view, including the save button listener that only this bit
     * attaches. Assigning instead of OR-ing loses nothing, since this bit already triggers every
     * branch.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 524288L;
        }
        this.pickupActions.invalidateAll();
        this.deliveryActions.invalidateAll();
        this.requestRebind();
    }
}

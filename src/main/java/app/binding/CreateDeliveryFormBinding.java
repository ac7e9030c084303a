/*
 * Binds the delivery creation form to a DeliveryViewModel, a string adapter for the client
 * dropdown and a TabConfig for the organization dropdown. Setters and view model property
 * callbacks each OR a bit into dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views whose mask matches. The view model is the only
 * observed object, in slot 0; the adapter and client choices are plain variables. An included
 * delivery_actions binding receives the delivery, the view model, an active state and an item id,
 * and follows this binding for lifecycle owner, invalidation, pending state and execution.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.delivery.injection.TabConfig;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.ui.AutoCompleteTextView;

import java.util.HashMap;

public class CreateDeliveryFormBinding extends CreateDeliveryBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Twenty-four binding slots; slot 8 hosts the included delivery_actions layout, whose
        // binding lands in slot 21.
        includes = new ViewDataBinding.IncludedLayouts(24);
        includes.setIncludes(
                8,
                new String[]{"delivery_actions"},
                new int[]{21},
                new int[]{R.layout.delivery_actions}
        );

        // Views located by id rather than by binding tag: options goes to slot 22 and
        // timeline_fragment to slot 23, the two container views the constructor passes to the
        // parent.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.options, 22);
        viewsWithIds.put(R.id.timeline_fragment, 23);
    }

    /**
     * Bit map: 1 view model set or replaced, 2 adapter, 4 clientChoices, 0x8 to 0x1000 one per
     * view model fieldId handled in onChangeViewModel, 0x4000 invalidateAll. It starts as all
     * ones, but the constructor's invalidateAll replaces that with 0x4000.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final DeliveryBaseBinding deliveryActions;
    @NonNull
    private final TextInputLayout clientInputLayout;
    @NonNull
    private final TextInputEditText codeInput;
    @NonNull
    private final TextInputLayout existingLayout;
    @NonNull
    private final TextInputLayout newLayout;
    @NonNull
    private final TextInputLayout organizationLayout;
    @NonNull
    private final LinearLayout linearLayout;
    @NonNull
    private final TextInputLayout timeWindowInputLayout;
    @NonNull
    private final TextInputLayout addressInputLayout;
    @NonNull
    private final LinearLayout planLayout;
    @NonNull
    private final TextInputLayout kindLayout;

    /**
     * mapBindings walks the root view and fills the 24-slot array that the private constructor
     * casts from.
     */
    public CreateDeliveryFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewsWithIds)
        );
    }

    private CreateDeliveryFormBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // Each argument is picked by slot index, so a wrong index fails here with
        // ClassCastException. A local field count of 1 reserves registration slot 0 for the view
        // model.
        super(
                bindingComponent,
                root,
                1,
                (TextInputEditText) bindings[16],
                (TextInputEditText) bindings[14],
                (AutoCompleteTextView) bindings[5],
                (LinearLayout) bindings[8],
                (AutoCompleteTextView) bindings[7],
                (LinearLayout) bindings[22],
                (TextInputEditText) bindings[3],
                (ExtendedFloatingActionButton) bindings[18],
                (TextInputEditText) bindings[12],
                (FragmentContainerView) bindings[23]
        );

        // Clearing the tag removes the binding marker that mapBindings used to find each view.
        this.clientNameInput.setTag(null);
        this.addressInput.setTag(null);
        this.clientDropdown.setTag(null);
        this.timeWindowLayout.setTag(null);
        this.organizationDropdown.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.codeInput = (TextInputEditText) bindings[10];
        this.codeInput.setTag(null);

        // Slots 19 and 20 can be null when the inflated layout lacks those views, so each is bound
        // only when present.
        if (bindings[19] != null) {
            ToolbarBinding.bind((View) bindings[19]);
        }

        this.timeWindowInputLayout = (TextInputLayout) bindings[11];
        this.timeWindowInputLayout.setTag(null);
        this.clientInputLayout = (TextInputLayout) bindings[13];
        this.clientInputLayout.setTag(null);
        this.addressInputLayout = (TextInputLayout) bindings[15];
        this.addressInputLayout.setTag(null);
        this.planLayout = (LinearLayout) bindings[17];
        this.planLayout.setTag(null);

        if (bindings[20] != null) {
            FragmentBinding.bind((View) bindings[20]);
        }

        this.organizationLayout = (TextInputLayout) bindings[2];
        this.organizationLayout.setTag(null);
        this.kindLayout = (TextInputLayout) bindings[4];
        this.kindLayout.setTag(null);
        this.newLayout = (TextInputLayout) bindings[6];
        this.newLayout.setTag(null);

        // Registering the included binding as contained routes its rebind requests through this
        // binding.
        this.deliveryActions = (DeliveryBaseBinding) bindings[21];
        this.setContainedBinding(this.deliveryActions);

        this.existingLayout = (TextInputLayout) bindings[9];
        this.existingLayout.setTag(null);
        this.commentInput.setTag(null);
        this.saveButton.setTag(null);
        this.timeInput.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot 0 is the only registration, the view model from setViewModel; changes from any
        // other slot are ignored.
        if (localFieldId != 0) return false;
        return this.onChangeViewModel((DeliveryViewModel) observable, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included delivery_actions binding uses the same lifecycle owner as this
        // one.
        this.deliveryActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids 32, 18 and 31 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false to signal that the variable does not belong to this layout.
        if (32 == variableId) {
            this.setViewModel((DeliveryViewModel) value);
        } else if (18 == variableId) {
            this.setAdapter((ArrayAdapter<String>) value);
        } else {
            if (31 != variableId) return false;
            this.setClientChoices((TabConfig) value);
        }

        return true;
    }

    @Override
    public void setAdapter(@Nullable ArrayAdapter<String> adapter) {
        this.adapter = adapter;
        // executeBindings reads and clears dirtyFlags under this same lock, so a bit set here is
        // either seen by the running pass or kept for the next one.
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(18);
        // Example: setAdapter alone leaves flags at 2, which misses 0x7ff9, so no view model
        // getter runs and only bindAdapter on clientDropdown fires.
        super.requestRebind();
    }

    @Override
    public void setClientChoices(@Nullable TabConfig clientChoices) {
        this.clientChoices = clientChoices;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DeliveryViewModel viewModel) {
        // updateRegistration moves the slot 0 listener from the previous view model to this one,
        // so its later property changes reach onFieldChange; passing null just drops the listener.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;

        // Snapshot and clear in one locked step: bits set while views are being updated survive
        // for another pass instead of being wiped.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Fields are read once into locals so the whole pass works from one set of values.
        DeliveryViewModel viewModel = this.viewModel;
        ArrayAdapter<String> adapter = this.adapter;
        TabConfig clientChoices = this.clientChoices;

        long dependentFlags;

        // These defaults are what the views receive when a group's mask matches but the view model
        // is null: null text, no listeners, false flags, mode 0 and VISIBLE.
        String clientName = null;
        String addressText = null;
        String clientText = null;
        String organizationText = null;
        String code = null;
        String organization = null;
        String timeWindow = null;
        String timeWindowError = null;
        String clientError = null;
        String addressError = null;
        AdapterView.OnItemClickListener clickListener = null;
        AdapterView.OnItemClickListener itemClickListener = null;
        Delivery delivery = null;
        boolean isNew = false;
        boolean isEditable = false;
        boolean isSaveEnabled = false;
        int mode = 0;
        int newVisibility = View.VISIBLE;
        int existingVisibility = View.VISIBLE;
        int planVisibility = View.VISIBLE;
        int organizationVisibility = View.VISIBLE;
        int saveVisibility = View.VISIBLE;

        // 0x7ff9 covers 0x4000, bit 1 and every view model property bit but not 2 or 4, so a pass
        // triggered only by the adapter or client choices skips all view model reads.
        if ((flags & 0x7ff9L) != 0L) {
            // Each mask is 0x4000 (invalidateAll), plus 1 (view model), plus one property bit.
            // Here that bit is 0x200, set for fieldId 3.
            if ((flags & 0x4201L) != 0L && viewModel != null) {
                clientName = viewModel.getClientName();
            }

            // This group has no property bit, so it refreshes only when the view model object is
            // set or everything is invalidated.
            dependentFlags = flags & 0x4001L;
            if (dependentFlags != 0L) {
                if (viewModel != null) {
                    clickListener = viewModel.getDriverClickListener();
                    organizationText = viewModel.getKindName();
                    delivery = viewModel.getDelivery();
                    itemClickListener = viewModel.getItemClickListener();
                }

                Integer id = null;
                if (delivery != null) {
                    id = delivery.getId();
                    code = delivery.getCode();
                }

                // A delivery with id 0 has not been saved yet
                boolean isNewDelivery = id != null && id.equals(0);

                if (dependentFlags != 0L) {
                    flags |= isNewDelivery ? (0x40000L | 0x100000L) : (0x20000L | 0x80000L);
                }

                // Trace: a null delivery leaves id null, so newLayout is GONE, existingLayout
                // VISIBLE and code null; id 0 flips both visibilities.
                newVisibility = isNewDelivery ? View.VISIBLE : View.GONE;
                existingVisibility = isNewDelivery ? View.GONE : View.VISIBLE;
            }

            // fieldId 52 sets bit 0x80, and this time window text is written to timeInput further
            // down.
            if ((flags & 0x4081L) != 0L && viewModel != null) {
                timeWindow = viewModel.getTimeWindow();
            }

            // fieldId 25 sets bit 0x400. A true isPickerOpen makes deliveryActions active and
            // disables the save button; with a null view model isEditable stays false, so save
            // stays enabled.
            if ((flags & 0x4401L) != 0L) {
                if (viewModel != null) {
                    isEditable = viewModel.isPickerOpen();
                }

                isSaveEnabled = !isEditable;
            }

            if ((flags & 0x6001L) != 0L && viewModel != null) {
                viewModel.getPickerIndex();
            }

            // fieldId 47 sets bit 0x10; kindLayout is enabled only when getStatus equals
            // Status.New, so a null status or view model disables it.
            if ((flags & 0x4011L) != 0L) {
                Delivery.Status status = viewModel != null ? viewModel.getStatus() : null;
                isNew = status != null && status.equals(Delivery.Status.New);
            }

            // fieldId 21 sets bit 0x40 and one errors map feeds three field errors and the plan
            // panel. Example: a map holding only "address" sets addressError, passes null to
            // bindError for the other two, and hides planLayout because "plan" is absent. A null
            // map gives three nulls and a hidden plan.
            dependentFlags = flags & 0x4041L;
            if (dependentFlags != 0L) {
                HashMap<String, String> errors = viewModel != null ? viewModel.getErrors() : null;

                boolean hasPlan = false;
                if (errors != null) {
                    hasPlan = errors.containsKey("plan");
                    addressError = errors.get("address");
                    clientError = errors.get("client");
                    timeWindowError = errors.get("time_window");
                }

                if (dependentFlags != 0L) {
                    flags |= hasPlan ? 0x10000L : 0x8000L;
                }

                planVisibility = hasPlan ? View.VISIBLE : View.GONE;
            }

            // fieldId 34 sets bit 0x8. An empty organization hides organizationLayout and
            // kindLayout, while a null one keeps them VISIBLE; the same string is written into
            // commentInput.
            dependentFlags = flags & 0x4009L;
            if (dependentFlags != 0L) {
                if (viewModel != null) {
                    organization = viewModel.getOrganization();
                }

                boolean noOrganization = organization != null && organization.equals("");

                if (dependentFlags != 0L) {
                    flags |= noOrganization ? 0x400000L : 0x200000L;
                }

                organizationVisibility = noOrganization ? View.GONE : View.VISIBLE;
            }

            // fieldId 17 sets bit 0x20; the driver name becomes clientDropdown's text.
            if ((flags & 0x4021L) != 0L && viewModel != null) {
                clientText = viewModel.getDriverName();
            }

            // fieldIds 14 and 45 share bit 0x1000; saveButton is VISIBLE only when isNewDelivery
            // returns true, and a null view model hides it.
            dependentFlags = flags & 0x5001L;
            if (dependentFlags != 0L) {
                boolean canSave = viewModel != null && viewModel.isNewDelivery();

                if (dependentFlags != 0L) {
                    flags |= canSave ? 0x1000000L : 0x800000L;
                }

                saveVisibility = canSave ? View.VISIBLE : View.GONE;
            }

            // fieldId 26 sets bit 0x800; the picker index goes to deliveryActions.setItemId, or 0
            // without a view model.
            if ((flags & 0x4801L) != 0L && viewModel != null) {
                mode = viewModel.getPickerIndex();
            }

            // 0x100 is set for fieldId 1.
            if ((flags & 0x4101L) != 0L && viewModel != null) {
                addressText = viewModel.getAddressText();
            }
        }

        // Each of these two masks holds only its variable's bit plus 0x4000, so the adapters
        // rebind independently of the view model.
        long adapterFlags = flags & 0x4002L;
        long clientChoicesFlags = flags & 0x4004L;

        // Each write below uses the same mask as the step that computed its value, so a view
        // changes only when its source changed or everything was invalidated.
        if ((flags & 0x4201L) != 0L) {
            TextViewBindingAdapter.setText(this.clientNameInput, clientName);
        }

        if ((flags & 0x4101L) != 0L) {
            TextViewBindingAdapter.setText(this.addressInput, addressText);
        }

        if ((flags & 0x4021L) != 0L) {
            TextViewBindingAdapter.setText(this.clientDropdown, clientText);
        }

        if (adapterFlags != 0L) {
            DeliveryViewModel.bindAdapter(this.clientDropdown, adapter);
        }

        // Delivery-wide group: both dropdown listeners, the organization and code texts, the
        // new/existing visibilities, and the included binding's delivery and payload.
        if ((flags & 0x4001L) != 0L) {
            DeliveryViewModel.setOnItemClickListener(this.clientDropdown, clickListener);
            TextViewBindingAdapter.setText(this.organizationDropdown, organizationText);
            DeliveryViewModel.setOnItemClickListener(this.organizationDropdown, itemClickListener);
            TextViewBindingAdapter.setText(this.codeInput, code);
            this.newLayout.setVisibility(newVisibility);
            this.deliveryActions.setDelivery(delivery);
            this.deliveryActions.setPayload(viewModel);
            this.existingLayout.setVisibility(existingVisibility);
        }

        if (clientChoicesFlags != 0L) {
            DeliveryViewModel.bindAdapter(this.organizationDropdown, clientChoices);
        }

        if ((flags & 0x4041L) != 0L) {
            DeliveryViewModel.bindError(this.timeWindowInputLayout, timeWindowError);
            DeliveryViewModel.bindError(this.clientInputLayout, clientError);
            DeliveryViewModel.bindError(this.addressInputLayout, addressError);
            this.planLayout.setVisibility(planVisibility);
        }

        if ((flags & 0x4009L) != 0L) {
            this.organizationLayout.setVisibility(organizationVisibility);
            this.kindLayout.setVisibility(organizationVisibility);
            TextViewBindingAdapter.setText(this.commentInput, organization);
        }

        if ((flags & 0x4011L) != 0L) {
            this.kindLayout.setEnabled(isNew);
        }

        if ((flags & 0x4401L) != 0L) {
            this.deliveryActions.setActive(isEditable);
            this.saveButton.setEnabled(isSaveEnabled);
        }

        if ((flags & 0x4801L) != 0L) {
            this.deliveryActions.setItemId(mode);
        }

        if ((flags & 0x5001L) != 0L) {
            this.saveButton.setVisibility(saveVisibility);
        }

        if ((flags & 0x4081L) != 0L) {
            TextViewBindingAdapter.setText(this.timeInput, timeWindow);
        }

        // Runs last, so the included binding applies the values set on it during this pass right
        // away instead of waiting for its own scheduled rebind.
        ViewDataBinding.executeBindingsOn(this.deliveryActions);
    }

    /**
     * Maps each view model fieldId to one dirty bit. fieldId 0, a whole-object change, sets bit 1,
     * which every view model mask contains, so every dependent view refreshes. Returning true
     * makes ViewDataBinding request a rebind; an unlisted fieldId returns false and schedules
     * nothing.
     */
    private boolean onChangeViewModel(@NonNull DeliveryViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 34) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 17) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        } else if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        } else if (fieldId == 52) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        } else if (fieldId == 1) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
                return true;
            }
        } else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 512L;
                return true;
            }
        } else if (fieldId == 25) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
                return true;
            }
        } else if (fieldId == 26) {
            synchronized (this) {
                this.dirtyFlags |= 2048L;
                return true;
            }
        } else if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= 4096L;
                return true;
            }
        } else if (fieldId == 45) {
            synchronized (this) {
                this.dirtyFlags |= 4096L;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has dirty bits or the included binding has its own.
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
        }

        return this.deliveryActions.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x4000 is in every mask of executeBindings, including the
            // adapter and client choices masks, so the next pass redoes every view group.
            this.dirtyFlags = 16384L;
        }

        this.deliveryActions.invalidateAll();
        this.requestRebind();
    }
}

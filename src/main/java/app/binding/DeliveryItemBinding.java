/*
 * Binds a client contact row to a DeliveryViewModel, setting the client's name, phone and comment,
 * and a call container whose tag carries the current Delivery. Property changes set bits in
 * dirtyFlags that select which getters executeBindings re-reads; bit 0x1 (model replaced or
 * property 0) and 0x40 (invalidateAll) select all of them. The call container shows only when the
 * model reports client info. The phone icon, phone text and comment each hide when their value
 * tests empty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.Delivery;

import text.StringUtils;

public class DeliveryItemBinding extends DeliveryItemPartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;

    public DeliveryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Five view slots, all found by binding tag, since no id map is given.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includedLayouts, viewsWithIds));
    }

    private DeliveryItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] objArr
    ) {
        // Slots 0 to 4 become callContainer, nameText, phoneText, phoneIcon and commentText in the
        // base class.
        super(bindingComponent, view, 1,
                (LinearLayout) objArr[0],
                (TextView) objArr[4],
                (ImageView) objArr[3],
                (TextView) objArr[1],
                (TextView) objArr[2]);

        callContainer.setTag(null);
        commentText.setTag(null);
        phoneIcon.setTag(null);
        nameText.setTag(null);
        phoneText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Property 3 sets 0x1e, which covers the phone, client-info, name and comment bits at once;
     * 11, 9, 10 and 8 each set one of those bits. Bit 0x20 is never set here, so the client-text
     * read runs only on 0x1 or 0x40.
     */
    private boolean onViewModelChange(DeliveryViewModel viewModel, int propertyId) {
        if (propertyId == 0) {
            synchronized (this) { dirtyFlags |= 0x1L; }
            return true;
        }
        if (propertyId == 3) {
            synchronized (this) { dirtyFlags |= 0x1eL; }
            return true;
        }
        if (propertyId == 11) {
            synchronized (this) { dirtyFlags |= 0x2L; }
            return true;
        }
        if (propertyId == 9) {
            synchronized (this) { dirtyFlags |= 0x4L; }
            return true;
        }
        if (propertyId == 10) {
            synchronized (this) { dirtyFlags |= 0x8L; }
            return true;
        }
        if (propertyId == 8) {
            synchronized (this) { dirtyFlags |= 0x10L; }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((DeliveryViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setViewModel((DeliveryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x1 so every mask matches on the next pass; a null model leaves each value null or
     * false, which hides the call container.
     */
    @Override
    public void setViewModel(@Nullable DeliveryViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        DeliveryViewModel viewModel          = this.viewModel;
        String            clientName         = null;
        Delivery          deliveryDelivery   = null;
        String            clientPhone        = null;
        boolean           callEnabled        = false;
        int               iconVisibility     = 0;
        String            clientComment      = null;
        int               commentVisibility  = 0;
        int               containerVisibility = 0;

        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) clientName = viewModel.getClientName();
            }

            if ((dirtyFlags & 0x45L) != 0) {
                // A null model counts as no client info, giving a GONE (8) container; with info it
                // is VISIBLE (0).
                boolean hasInfo = viewModel != null && viewModel.hasClientInfo();
                if ((dirtyFlags & 0x45L) != 0) {
                    dirtyFlags |= hasInfo ? 0x100L : 0x80L;
                }
                containerVisibility = hasInfo ? 0 : 8;
            }

            // The delivery is re-read only after a full invalidation or a new model, the same mask
            // as the tag write below.
            if ((dirtyFlags & 0x41L) != 0) {
                if (viewModel != null) deliveryDelivery = viewModel.getDelivery();
            }

            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) viewModel.getClientText();
            }

            // callEnabled only tests for a non-null phone, while the icon and text visibility come
            // from StringUtils.isEmpty, so the two results are computed separately.
            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) clientPhone = viewModel.getClientPhone();
                callEnabled = clientPhone != null;
                boolean phoneEmpty = StringUtils.isEmpty(clientPhone);
                if ((dirtyFlags & 0x43L) != 0) {
                    dirtyFlags |= phoneEmpty ? 0x400L : 0x200L;
                }
                iconVisibility = phoneEmpty ? 8 : 0;
            }

            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) clientComment = viewModel.getClientComment();
                boolean commentEmpty = StringUtils.isEmpty(clientComment);
                if ((dirtyFlags & 0x51L) != 0) {
                    dirtyFlags |= commentEmpty ? 0x1000L : 0x800L;
                }
                commentVisibility = commentEmpty ? 8 : 0;
            }
        }

        // Enabled, clickable and focusable all follow the same flag, so a container without a
        // phone is disabled for clicks and skipped by focus.
        if ((dirtyFlags & 0x43L) != 0) {
            callContainer.setEnabled(callEnabled);
            callContainer.setClickable(callEnabled);
            callContainer.setFocusable(callEnabled);
            phoneIcon.setVisibility(iconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(phoneText, clientPhone);
            phoneText.setVisibility(iconVisibility);
        }

        if ((dirtyFlags & 0x45L) != 0) {
            callContainer.setVisibility(containerVisibility);
        }

        if ((dirtyFlags & 0x41L) != 0) {
            // Stores the current Delivery, or null without a model, as the container's tag,
            // replacing the tag the constructor cleared.
            callContainer.setTag(deliveryDelivery);
        }

        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(commentText, clientComment);
            commentText.setVisibility(commentVisibility);
        }

        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, clientName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 matches every mask, so the next pass rebinds all views.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
}

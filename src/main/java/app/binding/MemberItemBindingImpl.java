/*
 * Binds an OrganizationMember to a row layout, writing its name and email into two text views.
 * setMember stores the member, marks bit 0x1 and requests a rebind; executeBindings then copies
 * the getter results into the views, or clears both texts when the member is null. invalidateAll
 * marks the other bit of the same mask, so the first pass also writes both views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.OrganizationMember;

public class MemberItemBindingImpl extends MemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView emailText;

    // bit flags marking which bindings are dirty
    private long dirtyFlags = -1;

    public MemberItemBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        // mapBindings returns 3 slots: the root layout, then the name and email text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MemberItemBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // Zero local fields are observed, so onFieldChange always returns false. Only setMember or invalidateAll()
        // triggers a rebind.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.emailText = (TextView) bindings[2];
        this.emailText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int viewModelFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set;
        // Variable id 32 carries the member; other ids return false.
        if (32 == variableId) {
            setMember((OrganizationMember) variable);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    public void setMember(@Nullable OrganizationMember Member) {
        this.member = Member;
        synchronized (this) {
            // Bit 0x1 marks a new member. executeBindings() tests mask 0x3, which covers this bit and the 0x2
            // set by invalidateAll().
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setMember call made during the pass
            // schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrganizationMember member = this.member;
        String memberName = null;
        String memberEmail = null;

        // A null member leaves both strings null, which clears the two texts.
        if ((dirtyFlags & 0x3L) != 0 && member != null) {
            memberName = member.getName();
            memberEmail = member.getEmail();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, memberName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, memberEmail);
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
            // Assignment replaces any pending bits instead of adding to them.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}

/*
 * Abstract data binding that holds a bindable OrganizationMember for a member layout; it declares
 * no views of its own and passes the observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.OrganizationMember;

public abstract class MemberBinding extends ViewDataBinding {
    @Bindable
    @Nullable
    protected OrganizationMember member;

    protected MemberBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount
        );
    }
}

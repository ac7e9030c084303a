package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for list layouts. The RecyclerView argument is accepted but not stored. Only the first
 * three arguments reach ViewDataBinding.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {
    protected RecyclerViewBinding(Object localFieldId, View fieldId, int recyclerView, RecyclerView root) {
        super(localFieldId, fieldId, recyclerView);
    }

}

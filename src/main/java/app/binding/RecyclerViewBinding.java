package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.geocoder.GeocoderViewModel;

/**
 * Base for list layouts. The RecyclerView argument is accepted but not stored. Only the first
 * three arguments reach ViewDataBinding.
 * Base binding that holds the nullable GeocoderViewModel its subclasses bind from.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {

   @Nullable
   protected GeocoderViewModel viewModel;

    protected RecyclerViewBinding(Object localFieldId, View fieldId, int recyclerView, RecyclerView root) {
        super(localFieldId, fieldId, recyclerView);
    }

}

package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.geocoder.GeocoderViewModel;

/**
 * Base binding that holds the nullable GeocoderViewModel its subclasses bind from.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {

   @Nullable
   protected GeocoderViewModel viewModel;

   protected RecyclerViewBinding(Object obj, View view, int i, RecyclerView recyclerview) {
      super(obj, view, i);
   }
}

/*
 * Abstract base for a layout with an extended floating action button and a GeocoderViewModel that
 * subclasses set.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import app.geocoder.GeocoderViewModel;

public abstract class FabBaseBinding extends ViewDataBinding {
    public final ExtendedFloatingActionButton fab;
    protected GeocoderViewModel viewModel;

    /**
     * Only the last view argument is kept, as fab, and the other views are not stored. The int
     * goes to ViewDataBinding as its count of observed fields.
     */
    protected FabBaseBinding(Object localFieldId, View fieldId, int pager, ImageButton view, ViewPager query, EditText clearText, ExtendedFloatingActionButton queryText) {
        super(localFieldId, fieldId, pager);
        this.fab = queryText;
    }

}

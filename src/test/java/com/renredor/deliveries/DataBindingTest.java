package com.renredor.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.DeliveryDetailsBinding2;
import app.binding.MemberItemBindingImpl;
import app.binding.PlaceDetailBinding;

import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.OrganizationMember;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Layouts inflated through DataBindingUtil reach the app's mapper, which gives each its binding
 * class, and the bindings fill the views they bind (the included layouts by their own bindings).
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private ViewDataBinding inflate(int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, new FrameLayout(context), false);
    }

    @Test
    public void memberRowShowsNameAndEmail() {
        ViewDataBinding binding = inflate(R.layout.organization_selected_driver);
        assertTrue(binding instanceof MemberItemBindingImpl);
        binding.setVariable(32, new OrganizationMember(7, "Ann Driver", "ann@example.com", null, null, null));
        binding.executePendingBindings();
        assertEquals("Ann Driver", text(binding.getRoot(), 0));
        assertEquals("ann@example.com", text(binding.getRoot(), 1));
    }

    @Test
    public void statusButtonsOfACompletedDeliveryOfferCancelAndShip() {
        ViewDataBinding binding = inflate(R.layout.delivery_actions);
        assertTrue(binding instanceof DeliveryDetailsBinding2);
        Delivery delivery = new Delivery(5, "2024-05-01");
        delivery.setStatus(Delivery.Status.Completed);
        Object form = new Object();
        binding.setVariable(32, delivery);
        binding.setVariable(49, form);
        binding.executePendingBindings();

        View ship = binding.getRoot().findViewById(R.id.shippingBtn);
        assertEquals(View.VISIBLE, ((View) ship.getParent()).getVisibility());
        assertSame(form, ship.getTag());
        assertEquals(Delivery.Status.InTransit, ship.findViewById(R.id.set_status).getTag());
        assertEquals(context.getString(R.string.deliver),
                ((TextView) ship.findViewById(R.id.set_status)).getText().toString());
        View restore = binding.getRoot().findViewById(R.id.restoreBtn);
        assertEquals(View.GONE, restore.getVisibility());
        View complete = binding.getRoot().findViewById(R.id.deliveredBtn);
        assertEquals(View.GONE, ((View) complete.getParent()).getVisibility());
    }

    @Test
    public void placeRowFillsItsIncludedTitleBlock() {
        ViewDataBinding binding = inflate(R.layout.geocoder_item);
        assertTrue(binding instanceof PlaceDetailBinding);
        binding.setVariable(50, "Central Station");
        binding.setVariable(51, "");
        binding.setVariable(16, "1.2 km");
        binding.executePendingBindings();

        // Children: the icon, the included title block (name over address), the distance.
        ViewGroup block = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(1);
        assertEquals("Central Station", text(block, 0));
        assertEquals(View.GONE, block.getChildAt(1).getVisibility());
        assertEquals("1.2 km", text(binding.getRoot(), 2));
    }

    private static String text(View root, int child) {
        return ((TextView) ((ViewGroup) root).getChildAt(child)).getText().toString();
    }
}

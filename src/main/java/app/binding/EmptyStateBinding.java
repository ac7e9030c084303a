/*
 * Checks that a view holds the empty-state children: the root is cast to a FrameLayout, and two
 * required children are looked up by id. The id variable always holds the child being looked up. A
 * missing child breaks out of the labeled block, and the thrown NullPointerException names that
 * child's resource.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renredor.deliveries.R;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding {
  private EmptyStateBinding(FrameLayout rootView, FrameLayout rootLayout,
      LinearLayout noDeliveries, Button openManageDeliveries) {
  }

  public static EmptyStateBinding bind(View rootView) {
    int id;
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException before any lookup.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.no_deliveries;
      LinearLayout noDeliveries = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.no_deliveries);
      if (noDeliveries == null) {
        break missingId;
      }

      id = R.id.open_manage_deliveries;
      Button openManageDeliveries = (Button) ViewBindings.findChildViewById(rootView, R.id.open_manage_deliveries);
      if (openManageDeliveries == null) {
        break missingId;
      }

      return new EmptyStateBinding((FrameLayout) rootView, rootLayout, noDeliveries,
          openManageDeliveries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Checks that a view holds the required toolbar child by looking it up by id; if it is missing, a
 * NullPointerException names the resource. The root is cast to AppBarLayout, which throws
 * ClassCastException for any other type.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.renredor.deliveries.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
  private ToolbarBinding(AppBarLayout rootView, Toolbar toolbar) {
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

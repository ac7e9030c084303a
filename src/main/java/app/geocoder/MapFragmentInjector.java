/*
 * Sets MapFragment's package-private dependency fields from outside the fragment, one static
 * method per field.
 */
package app.geocoder;

import android.view.View;

import com.renredor.deliveries.LocationController;

public final class MapFragmentInjector {
  public static void injectLocationProvider(MapFragment instance,
      LocationController locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectClickListener(MapFragment instance, View.OnClickListener clickListener) {
    instance.clickListener = clickListener;
  }

  public static void injectViewModel(MapFragment instance, GeocoderViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

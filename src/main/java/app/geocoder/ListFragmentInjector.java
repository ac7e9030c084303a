/*
 * Sets ListFragment's package-private dependency fields from outside the fragment.
 */
package app.geocoder;

import android.view.View;

public final class ListFragmentInjector {
  public static void injectViewModel(ListFragment instance, GeocoderViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectClickListener(ListFragment instance, View.OnClickListener clickListener) {
    instance.clickListener = clickListener;
  }
}

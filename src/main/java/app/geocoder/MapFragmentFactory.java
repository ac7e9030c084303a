/*
 * Creates MapFragment instances for the dependency graph. get() makes a new fragment, then fills
 * in its Android injector, view model, click listener and location controller from the four
 * providers in that order.
 */
package app.geocoder;

import android.view.View;

import com.renredor.deliveries.LocationController;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapFragmentFactory implements Factory<MapFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
  private final Provider<GeocoderViewModel> viewModelProvider;
  private final Provider<View.OnClickListener> clickListenerProvider;
  private final Provider<LocationController> locationProviderSource;

  public MapFragmentFactory(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<GeocoderViewModel> viewModelProvider,
      Provider<View.OnClickListener> clickListenerProvider,
      Provider<LocationController> locationProviderSource) {
    this.injectorProvider = injectorProvider;
    this.viewModelProvider = viewModelProvider;
    this.clickListenerProvider = clickListenerProvider;
    this.locationProviderSource = locationProviderSource;
  }

  public static MapFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<GeocoderViewModel> viewModelProvider,
      Provider<View.OnClickListener> clickListenerProvider,
      Provider<LocationController> locationProviderSource) {
    return new MapFragmentFactory(injectorProvider, viewModelProvider, clickListenerProvider, locationProviderSource);
  }

  public static MapFragment newInstance() {
    return new MapFragment();
  }

  @Override
  public MapFragment get() {
    MapFragment instance = newInstance();
    // The Android injector is set through DaggerFragment's own member injector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    MapFragmentInjector.injectViewModel(instance, viewModelProvider.get());
    MapFragmentInjector.injectClickListener(instance, clickListenerProvider.get());
    // The location controller goes into the field named locationProvider, which MapFragment reads
    // for the last known location.
    MapFragmentInjector.injectLocationProvider(instance, locationProviderSource.get());
    return instance;
  }
}

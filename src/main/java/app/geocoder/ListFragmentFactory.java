/*
 * Creates ListFragment instances for the dependency graph. get() makes a new fragment, then fills
 * in its Android injector, view model and click listener from the providers in that order.
 */
package app.geocoder;

import android.view.View;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ListFragmentFactory implements Factory<ListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
  private final Provider<GeocoderViewModel> viewModelProvider;
  private final Provider<View.OnClickListener> clickListenerProvider;

  public ListFragmentFactory(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<GeocoderViewModel> viewModelProvider,
      Provider<View.OnClickListener> clickListenerProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelProvider = viewModelProvider;
    this.clickListenerProvider = clickListenerProvider;
  }

  public static ListFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<GeocoderViewModel> viewModelProvider,
      Provider<View.OnClickListener> clickListenerProvider) {
    return new ListFragmentFactory(injectorProvider, viewModelProvider, clickListenerProvider);
  }

  public static ListFragment newInstance() {
    return new ListFragment();
  }

  @Override
  public ListFragment get() {
    ListFragment instance = newInstance();
    // Injection goes through the injector classes because the target fields are not public.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    ListFragmentInjector.injectViewModel(instance, viewModelProvider.get());
    ListFragmentInjector.injectClickListener(instance, clickListenerProvider.get());
    return instance;
  }
}

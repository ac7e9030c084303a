/*
 * Factory with one shared instance, created lazily through the holder class on the first create()
 * call. get() still returns a new GeocoderViewModel on each call, because the module constructs
 * one every time.
 */
package com.renredor.deliveries.geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.geocoder.GeocoderViewModel;

public final class GeocoderPresenterFactory implements Factory<GeocoderViewModel> {
  @Override
  public GeocoderViewModel get() {
    return providePresenter();
  }

  public static GeocoderPresenterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GeocoderViewModel providePresenter() {
    return Preconditions.checkNotNullFromProvides(GeocoderModule.providePresenter());
  }

  private static final class InstanceHolder {
    private static final GeocoderPresenterFactory INSTANCE = new GeocoderPresenterFactory();
  }
}

package com.renredor.deliveries;

import androidx.work.WorkerFactory;

import javax.inject.Provider;

/**
 * Sets the application's injected fields, which the component in another package cannot reach.
 */
public final class DeliveriesApplication_MembersInjector {

  public static void injectWorkerConfigProvider(DeliveriesApplication instance,
      Provider<WorkerFactory> workerConfigProvider) {
    instance.workerConfigProvider = workerConfigProvider;
  }
}

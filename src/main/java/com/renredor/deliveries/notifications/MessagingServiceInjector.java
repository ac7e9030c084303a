package com.renredor.deliveries.notifications;

import com.renredor.deliveries.UserContext;

/**
 * This class contains static methods for members injection of {@link MessagingService}
 *
 */
public final class MessagingServiceInjector {

  /**
   * Writes the package-private field directly; it must be set before any token callback reaches
   * tokenStore.
   */
  public static void injectTokenStore(MessagingService messagingService, UserContext tokenStore) {
    messagingService.tokenStore = tokenStore;
  }
}

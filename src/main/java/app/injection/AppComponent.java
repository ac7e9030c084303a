package app.injection;

import com.renredor.deliveries.DeliveriesApplication;

import dagger.android.AndroidInjector;

/**
 * The app-wide component: it injects the application, and through it every screen, service and
 * receiver.
 */
public interface AppComponent extends AndroidInjector<DeliveriesApplication> {

    interface Builder {
        Builder application(DeliveriesApplication application);

        AppComponent build();
    }
}

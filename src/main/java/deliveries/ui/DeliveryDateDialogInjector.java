/*
 * Static setters, one per field, that assign DeliveryDateDialogFragment's dependency fields. They
 * must sit in the same package because those fields have no access modifier.
 */
package deliveries.ui;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import executors.AppExecutors;

import dagger.android.DispatchingAndroidInjector;

public final class DeliveryDateDialogInjector {

    /**
     * presenter receives the DispatchingAndroidInjector that the fragment returns from
     * androidInjector.
     */
    public static void setPresenter(DeliveryDateDialogFragment target, DispatchingAndroidInjector<Object> param) {
        target.presenter = param;
    }
    
    public static void setExecutors(DeliveryDateDialogFragment target, AppExecutors param) {
        target.executors = param;
    }
    
    public static void setRepository(DeliveryDateDialogFragment target, DeliveriesDataRepository param) {
        target.repository = param;
    }
    
    public static void setSessionManager(DeliveryDateDialogFragment target, UserContext param) {
        target.sessionManager = param;
    }
    
}

package deliveries.ui;

import com.renredor.deliveries.directions.DirectionsFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for DirectionsFragment, created through its Builder.
 */
public interface DirectionsComponent extends FragmentComponent<DirectionsFragment> {

    interface Builder extends FragmentComponent.Builder<DirectionsFragment> { }

}

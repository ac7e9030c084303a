package base;

import dagger.android.support.DaggerFragment;

/**
 * Base of the app's fragments: injected through the hosting activity's injector.
 */
public abstract class BaseFragment extends DaggerFragment {
}

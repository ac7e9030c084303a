/*
 * Wraps a view that must be a FragmentContainerView; bind throws NullPointerException with message
 * "rootView" on null and ClassCastException for another view type.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import java.util.Objects;

public final class FragmentBinding {

	private FragmentBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView container) {
	}

	public static FragmentBinding bind(@NonNull View rootView) {
		Objects.requireNonNull(rootView, "rootView");
		FragmentContainerView container = (FragmentContainerView) rootView;
		return new FragmentBinding(container, container);
	}
}

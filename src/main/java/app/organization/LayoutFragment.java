package app.organization;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.android.support.DaggerFragment;

/**
 * Reuses the fragment's existing view if there is one, otherwise inflates
 * {@link #getLayoutResId()}.
 */
public abstract class LayoutFragment extends DaggerFragment {
  /**
   * Taken from the runtime class, so each subclass logs under its own simple name.
   */
  private final String tag = getClass().getSimpleName();

  /**
   * Inflated only when getView() returns null.
   */
  protected abstract int getLayoutResId();

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup parent,
      Bundle savedInstanceState
  ) {
    Log.d(tag, "onCreateView");
    View view = getView() != null ? getView() : inflater.inflate(getLayoutResId(), parent, false);
    setHasOptionsMenu(true);

    return view;
  }
}

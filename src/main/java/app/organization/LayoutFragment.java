package app.organization;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import w6.f_2;

/**
 * Reuses the fragment's existing view if there is one, otherwise inflates
 * {@link #getLayoutResId()}.
 */
public abstract class LayoutFragment extends f_2 {
  /**
   * Taken from the runtime class, so each subclass logs under its own simple name.
   */
  private final String tag = getClass().getSimpleName();

  /**
   * Inflated only when S0() returns null.
   */
  protected abstract int getLayoutResId();

  @Override
  public View s1(
      LayoutInflater inflater,
      ViewGroup parent,
      Bundle savedInstanceState
  ) {
    Log.d(tag, "onCreateView");
    View view = S0() != null ? S0() : inflater.inflate(getLayoutResId(), parent, false);
    C2(true);

    return view;
  }
}

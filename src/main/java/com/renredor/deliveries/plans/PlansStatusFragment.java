/*
 * A fragment that inflates a data-bound card and, on every resume, fetches the plans and shows the
 * first one. Clicking the card opens PlansActivity. The binding is created in onCreateView, and
 * the repository is set from outside by the injector before onResume runs. A failed fetch changes
 * nothing on screen.
 */
package com.renredor.deliveries.plans;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.responses.PlansResponse;

import base.BaseFragment;
import app.binding.PlanBinding;
import models.PlansRepository;

public class PlansStatusFragment extends BaseFragment {
  /**
   * This is set by PlansStatusFragmentInjector, and onResume needs it to be non-null.
   */
  protected PlansRepository planRepository;
  protected PlanBinding binding;

  @Override
  public void onResume() {
    super.onResume();

    // Asks the repository again every time onResume runs.
    planRepository.fetchPlans(new Callback<PlansResponse, String>() {
      @Override
      public void onFail(String response) {

      }

      @Override
      public void onSuccess(PlansResponse response) {
        // Only the first plan is shown. A null response or an empty list leaves the binding
        // unchanged.
        if (response != null && !response.getPlans().isEmpty()) {
          binding.setPlan(response.getPlans().get(0));

          binding.setClickListener(v -> openPlans(v));
          // Pending bindings are applied at once, so the new plan and listener take effect
          // immediately.
          binding.executePendingBindings();
        }
      }

      private void openPlans(View v) {
        Intent intent = new Intent(v.getContext(), PlansActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The view is not attached here (attachToRoot is false), because the fragment adds the
    // returned root itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.plans_status_fragment, container, false);
    return binding.getRoot();
  }
}

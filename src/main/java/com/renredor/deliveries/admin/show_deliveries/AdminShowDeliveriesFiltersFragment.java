/*
 * Shows admin delivery status filters as a chip group, where each chip shows a bold count followed
 * by its label. The presenter receives chip selection changes and pushes counts back through
 * updateCount. On each resume the fragment resets the selection to the source's default chip and
 * asks for fresh counts. The view model is taken from the hosting activity's scope, so it is
 * shared with the activity.
 */
package com.renredor.deliveries.admin.show_deliveries;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import app.binding.ChipFilterBinding;
import executors.AppExecutors;
import filter.AdminDeliveriesViewModel;
import filter.FilterPresenter;
import filter.FilterListener;
import filter.FilterSource;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.renredor.deliveries.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdminShowDeliveriesFiltersFragment extends BaseFragment implements FilterListener {

    /**
     * Chip view ids mapped to label strings. updateCount ignores any chip id that is not in this
     * map.
     */
    public static final Map<Integer, Integer> labelByChipId = new HashMap<Integer, Integer>() {
        {
            put(R.id.filterAll, R.string.all);
            put(R.id.filterUnassigned, R.string.unassigned);
            put(R.id.filterInTransit, R.string.in_transit);
            put(R.id.filterCompleted, R.string.completed);
            put(R.id.filterCancelled, R.string.canceled);
        }
    };

    private AdminDeliveriesViewModel viewModel;
    private ChipFilterBinding binding;

    FilterSource chipSource;

    FilterPresenter presenter;

    ChipGroup filterGroup;

    AppExecutors router;

    @Override
    public void onResume() {

        super.onResume();

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        filterGroup = (ChipGroup) requireView().findViewById(R.id.filters);
        // The selection is reset to the default chip on every resume, not only the first.
        filterGroup.check(chipSource.getDefaultChipId());
        filterGroup.setOnCheckedChangeListener(presenter);
        presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and removed in onStop, so counts arrive only between the two.
        presenter.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.removeListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so every caller that asks the same activity's provider gets this
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(AdminDeliveriesViewModel.class);
    }

    @Override
    public void onDataRefreshed() {
        presenter.refresh();
    }

    @Override
    public void updateCount(int chipId, int count) {

        // An unknown chip id gets no update.
        Integer label = labelByChipId.get(chipId);
        if (label == null) {
            return;
        }

        Chip chip = (Chip) requireView().findViewById(chipId);
        if (chip != null) {
            // The count is formatted into the label: a count of 3 with the label "Completed"
            // becomes "<b>3</b> Completed", shown in bold by Html.fromHtml.
            String prefix = "<b>%d</b> ";
            prefix += getString(label);
            String s = String.format(Locale.getDefault(), prefix, count);

            int visibiliyty;
            // The All chip always shows. Other chips are hidden at zero unless they are the
            // checked chip, so the current selection never disappears; for example, an unchecked
            // Cancelled chip with count 0 becomes GONE.
            if (chipId == R.id.filterAll || count > 0) {
                visibiliyty = View.VISIBLE;
            } else {
                visibiliyty = chipId == filterGroup.getCheckedChipId() ? View.VISIBLE : View.GONE;
            }

            chip.setVisibility(visibiliyty);
            chip.setText(Html.fromHtml(s));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The binding is kept so that onResume can attach the view model and lifecycle owner.
        binding = DataBindingUtil
            .inflate(inflater, R.layout.admin_show_deliveries_filters, container, false);
        return binding.getRoot();
    }
}

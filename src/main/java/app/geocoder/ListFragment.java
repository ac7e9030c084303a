/*
 * Shows the view model's places as a vertical list. The view model and click listener are set by
 * ListFragmentInjector before the fragment is used. onViewCreated builds the adapter and attaches
 * it to the RecyclerView, and onStart then observes the places LiveData so every new list is
 * passed to the adapter.
 */
package app.geocoder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Place;

import java.util.List;

import dagger.android.support.DaggerFragment;

public class ListFragment extends DaggerFragment {

    /**
     * These fields are package-private so that ListFragmentInjector can assign them.
     */
    GeocoderViewModel viewModel;
    View.OnClickListener clickListener;

    private ListAdapter<Place, PlaceAdapter.PlaceViewHolder> adapter;

    private void submitPlaces(List<Place> places){
        adapter.submitList(places);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each call to this::submitPlaces creates a new observer object, so the old ones are
        // removed first; otherwise every onStart would add another observer and submit each list
        // more than once.
        viewModel.getPlacesLiveData().removeObservers(this);
        viewModel
                .getPlacesLiveData()
                .observe(this,
                        this::submitPlaces);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs before onStart, so the adapter already exists when the observer first delivers
        // a list.
        adapter =
                new PlaceAdapter(
                        requireContext(),
                        R.layout.geocoder_item,
                        clickListener);

        RecyclerView recyclerView = view.findViewById(R.id.search_results);
        recyclerView.setAdapter(adapter);
        recyclerView
                .setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding =
                DataBindingUtil.inflate(inflater,
                        R.layout.geocoder_list_fragment, container, false);
        viewDataBinding.setLifecycleOwner(this);
        return viewDataBinding.getRoot();
    }

}

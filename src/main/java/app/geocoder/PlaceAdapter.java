/*
 * Adapter that turns Place items into data-bound rows, with the item layout chosen by the caller.
 * The layout resource id is also used as the view type: onCreateViewHolder inflates it directly,
 * and each holder binds a Place by position. In the large layout the first and last cards get
 * extra width and padding. Each holder remembers its original width and padding so they can be
 * restored when it is reused for a middle position. PlaceDiffCallback matches places by address
 * and coordinates.
 */
package app.geocoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.LocationExtended;
import com.renredor.deliveries.data.contracts.Place;

public class PlaceAdapter extends ListAdapter<Place, PlaceAdapter.PlaceViewHolder> {

    private final Drawable placeDrawable;
    private final Drawable historyDrawable;

    private final int layoutRes;
    private final View.OnClickListener clickListener;

    /**
     * Both icons are loaded once here and shared by all rows.
     */
    PlaceAdapter(Context context, int itemLayoutRes, View.OnClickListener clickListener) {
        super(new PlaceDiffCallback());
        placeDrawable = context.getDrawable(R.drawable.ic_place);
        historyDrawable = context.getDrawable(R.drawable.ic_history);
        this.layoutRes = itemLayoutRes;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaceViewHolder holder, final int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated as
        // is.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                viewType, parent, false);
        // Large cards are set to 80% of the parent's width; for example, a 1000 px parent gives
        // 800 px cards.
        if (viewType == R.layout.geocoder_item_large){
            viewDataBinding.getRoot()
                    .getLayoutParams().width = (int) (parent.getWidth() * 0.1 * 8);
        }
        PlaceViewHolder placeViewHolder = new PlaceViewHolder(viewDataBinding);
        placeViewHolder.itemView.setOnClickListener(clickListener);
        return placeViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutRes;
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;
        private final ImageView iconView;
        /**
         * Width and padding are read before bind changes them, so a reused holder can go back to
         * the original values.
         */
        private final int baseWidth;
        private final int paddingLeft;
        private final int paddingTop;
        private final int paddingRight;
        private final int paddingBottom;

        public PlaceViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            iconView = binding.getRoot().findViewById(R.id.icon);
            baseWidth = binding.getRoot().getLayoutParams().width;

            paddingLeft = binding.getRoot().getPaddingLeft();
            paddingTop = binding.getRoot().getPaddingTop();
            paddingRight = binding.getRoot().getPaddingRight();
            paddingBottom = binding.getRoot().getPaddingBottom();
        }

        /**
         * Set per bind, because the holder may move between the first, last and middle positions.
         */
        void bind(int position) {
            if (getItemViewType() == R.layout.geocoder_item_large){

                // The first card is widened by one eighth of its base width, and that extra goes
                // into the left padding. For example, an 800 px card becomes 900 px with 100 px
                // more on the left. With only one item this branch is taken.
                if (position == 0){
                    binding.getRoot().getLayoutParams().width =
                            baseWidth + baseWidth / 8;
                    binding.getRoot()
                            .setPadding(paddingLeft + baseWidth / 8,
                                    paddingTop,
                                    paddingRight,
                                    paddingBottom);
                } else
                if (position == getItemCount() - 1){
                    // The last card gets the same extra one eighth, added to the right padding
                    // instead.
                    binding.getRoot().getLayoutParams().width =
                            baseWidth + baseWidth / 8;
                    binding.getRoot()
                            .setPadding(paddingLeft,
                                    paddingTop,
                                    paddingRight + baseWidth / 8,
                                    paddingBottom);
                } else
                {
                    // Middle cards return to the values saved when the holder was created.
                    binding.getRoot().getLayoutParams().width =
                            baseWidth;
                    binding.getRoot().setPadding(paddingLeft,
                            paddingTop,
                            paddingRight,
                            paddingBottom);
                }
            }

            // Binding variable ids: 33 click listener, 49 place, 50 name, 51 address, 16 distance
            Place place = getItem(position);
            binding.setVariable(33, clickListener);
            binding.setVariable(49, place);

            // Places with extra details show a name, an address and a distance with the place
            // icon. Other places show their address as the name and use the history icon.
            if (place instanceof LocationExtended){
                LocationExtended locationExtended = (LocationExtended) place;
                binding.setVariable(50,
                        locationExtended.getName());

                binding.setVariable(51,
                        locationExtended.getFormattedAddress());

                // The distance text is left empty unless its value is above zero.
                binding.setVariable(16,
                        locationExtended.getDistance().getValue() > 0?
                                locationExtended.getDistance().toString()
                                : "");

                iconView.setImageDrawable(placeDrawable);
            } else {
                binding.setVariable(50, place.getFormattedAddress());
                binding.setVariable(51, "");
                binding.setVariable(16, "");
                iconView.setImageDrawable(historyDrawable);
            }

            // Binding right away makes the row show this place's data before the RecyclerView lays
            // it out.
            binding.executePendingBindings();
        }
    }

    static class PlaceDiffCallback extends DiffUtil.ItemCallback<Place> {
        @Override
        public boolean areContentsTheSame(@NonNull Place oldItem, @NonNull Place newItem) {
            // Contents never count as equal, so every matched item is rebound on each submitList.
            return false;
        }

        @Override
        public boolean areItemsTheSame(@NonNull Place oldItem, @NonNull Place newItem) {
            // Two places count as the same item when both the formatted address and the
            // coordinates are equal.
            return oldItem.getFormattedAddress().equals(newItem.getFormattedAddress())
                    && oldItem.getLatLng().equals(newItem.getLatLng());
        }
    }
}

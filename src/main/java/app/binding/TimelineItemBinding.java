/*
 * Binds a timeline row to a TimelineItemViewModel: four texts, visibilities for six views, and a
 * thumbnail drawn by TimelineItemViewModel.loadImage with the viewState callback. setItem,
 * setViewState and setPresenter set dirty bits 1, 2 and 4, invalidateAll sets 8, and
 * executeBindings updates only the groups those bits select. The item is observed as field 0. Four
 * ClickHandler listeners, created once in the constructor, call onClick with ids 1 to 4. onClick
 * reads the current item and presenter to reach the TimelineView.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.TimelineImage;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import timeline.image.TimelineImageCallback;
import timeline.image.TimelineItemViewModel;
import timeline.image.TimelineView;

public class TimelineItemBinding extends TripleTextBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout container;
    @NonNull
    private final ImageButton secondaryButton;
    @NonNull
    private final FrameLayout primaryContainer;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final ImageButton actionButton;
    @NonNull
    private final ImageView actionIcon;
    @Nullable
    private final View.OnClickListener thumbnailClickListener;
    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    @Nullable
    private final View.OnClickListener actionClickListener;
    private long dirtyFlags = -1L;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The two background views are found by id and put into slots 11 and 12, which the
        // constructor hands to TripleTextBinding.
        viewsWithIds.put(R.id.background_top, 11);
        sViewsWithIds.put(R.id.background_bottom, 12);
    }

    public TimelineItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Thirteen slots: the root and views 1 to 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private TimelineItemBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View view,
            @NonNull Object[] bindings) {
        // One observable field slot, used by the item.
        super(bindingComponent, view, 1, (View) bindings[12], (View) bindings[11], (TextView) bindings[1],
                (TextView) bindings[3], (TextView) bindings[2]);
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        secondaryButton = (ImageButton) bindings[10];
        secondaryButton.setTag(null);
        primaryContainer = (FrameLayout) bindings[4];
        primaryContainer.setTag(null);
        thumbnail = (ImageView) bindings[5];
        thumbnail.setTag(null);
        progressBar = (ProgressBar) bindings[6];
        progressBar.setTag(null);
        labelView = (TextView) bindings[7];
        labelView.setTag(null);
        actionButton = (ImageButton) bindings[8];
        actionButton.setTag(null);
        actionIcon = (ImageView) bindings[9];
        actionIcon.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        setRootTag(view);
        // Each listener forwards to onClick with its number: 1 for the image container, 2 for the
        // action button, 3 for the action icon and 4 for the secondary button.
        thumbnailClickListener = new ClickHandler(this, 3);
        primaryClickListener = new ClickHandler(this, 1);
        secondaryClickListener = new ClickHandler(this, 4);
        actionClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    private boolean onChangeItem(@Nullable TimelineItemViewModel itemViewModel,
                                 int fieldId) {
        // Only field id 0 marks the item dirty. A notification for any other id returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((TimelineItemViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, and a value of the wrong type fails its cast.
        boolean flag = true;
        if (54 == variableId) {
            setItem((TimelineItemViewModel) variable);
        } else if (15 == variableId) {
            setViewState((TimelineImageCallback) variable);
        } else if (33 == variableId) {
            setPresenter((TimelineView) variable);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Bit 2 is in mask 0xb but not in mask 9, so a new callback only reloads the thumbnail.
     */
    public void setViewState(TimelineImageCallback imageCallback) {
        viewState = imageCallback;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setPresenter(@Nullable TimelineView timelineView) {
        // Bit 4 is outside every mask that executeBindings tests, so a new presenter changes no
        // view. onClick reads this field at click time instead.
        this.presenter = timelineView;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setItem(@Nullable TimelineItemViewModel itemViewModel) {
        // Moves the change listener to the new item; null removes it.
        updateRegistration(0, itemViewModel);
        item = itemViewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, @Nullable View clickedView) {
        TimelineItemViewModel currentItem;
        TimelineView currentPresenter;
        switch (callbackId) {
            // Ids 2 and 3 both report through showError with an empty Data. Ids 1 and 4 need both
            // a presenter and an item, and pass the item's image or timeline. A null presenter, or
            // a null item for ids 1 and 4, makes the click do nothing, and unknown ids are
            // ignored.
            case 2:
                currentPresenter = presenter;
                if (currentPresenter != null) {
                    currentPresenter.showError(androidx.work.Data.EMPTY);
                }
                break;
            case 3:
                currentPresenter = presenter;
                if (currentPresenter != null) {
                    currentPresenter.showError(androidx.work.Data.EMPTY);
                }
                break;
            case 1:
                currentPresenter = presenter;
                currentItem = item;
                if (currentPresenter != null && currentItem != null) {
                    currentPresenter.showImage(currentItem.getImage());
                }
                break;
            case 4:
                currentPresenter = presenter;
                currentItem = item;
                if (currentPresenter != null && currentItem != null) {
                    currentPresenter.showTimeline(currentItem.getTimeline());
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0;
        }
        TimelineItemViewModel item = this.item;
        TimelineImageCallback timelineImageCallback = this.viewState;
        TimelineImage timelineImage = null;
        String itemThirdText = null;
        int primaryVisibility = 0;
        int secondaryVisibility;
        int progressVisibility;
        String itemFirstText;
        int labelVisibility;
        String itemTimestamp;
        String itemSecondText;
        int actionVisibility;
        int actionIconVisibility;

        // 0xb covers the item (1), viewState (2) and invalidation (8) bits. Example: setViewState
        // alone gives l = 2, so texts and visibilities are skipped, but the image is still read
        // from the item and loadImage runs with the new callback.
        if ((l & 0xbL) != 0L) {
            long itemDirty = l & 9L;
            int noImage = 1;
            if (itemDirty != 0L) {
                boolean ownDelivery;
                boolean networkImage;
                boolean expanded;
                boolean highlighted;
                // A null item clears all four texts. Through the false defaults and the null label
                // and image, it also hides the secondary button, progress bar, label, action
                // button, action icon and image container.
                if (item != null) {
                    ownDelivery = item.isOwnDelivery();
                    itemFirstText = item.getName();
                    networkImage = item.hasNetworkImage();
                    itemTimestamp = item.getTimestampText();
                    itemSecondText = item.getEmail();
                    itemThirdText = item.getLabel();
                    expanded = item.isExpanded();
                    highlighted = item.isHighlighted();
                } else {
                    itemFirstText = null;
                    itemTimestamp = null;
                    itemSecondText = null;
                    itemThirdText = null;
                    ownDelivery = false;
                    networkImage = false;
                    expanded = false;
                    highlighted = false;
                }
                if (itemDirty != 0L) {
                    l |= ownDelivery ? 32768L : 16384L;
                }
                if ((l & 9L) != 0L) {
                    l |= networkImage ? 8192L : 4096L;
                }
                if ((l & 9L) != 0L) {
                    l |= expanded ? 2048L : 1024L;
                }
                if ((l & 9L) != 0L) {
                    l |= highlighted ? 128L : 64L;
                }
                // ownDelivery drives the secondary button, networkImage the progress bar, expanded
                // the action button and highlighted the action icon. True gives VISIBLE (0) and
                // false gives GONE (8).
                secondaryVisibility = ownDelivery ? 0 : 8;
                progressVisibility = networkImage ? 0 : 8;
                int hasLabel;
                // The label is hidden only when the label text is null; an empty string still
                // shows it.
                if (itemThirdText != null) {
                    hasLabel = 1;
                } else {
                    hasLabel = 0;
                }
                actionVisibility = expanded ? 0 : 8;
                actionIconVisibility = highlighted ? 0 : 8;
                if ((l & 9L) != 0L) {
                    l |= hasLabel != 0 ? 32L : 16L;
                }
                labelVisibility = hasLabel != 0 ? 0 : 8;
            } else {
                // These defaults never reach a view, because the view block below runs only under
                // mask 9, which is zero on this path.
                itemFirstText = null;
                itemTimestamp = null;
                itemSecondText = null;
                itemThirdText = null;
                secondaryVisibility = 0;
                progressVisibility = 0;
                labelVisibility = 0;
                actionVisibility = 0;
                actionIconVisibility = 0;
            }
            // Read outside the item branch, so that a change to viewState alone still has the
            // current image to load.
            if (item != null) {
                timelineImage = item.getImage();
            }
            long imageDirty = l & 9L;
            if (imageDirty != 0L) {
                if (timelineImage != null) {
                    noImage = 0;
                }
                if (imageDirty != 0L) {
                    l |= noImage != 0 ? 512L : 256L;
                }
                // the image container is hidden while there is no image
                if (noImage != 0) {
                    primaryVisibility = 8;
                }
            }
        } else {
            itemFirstText = null;
            itemSecondText = null;
            timelineImage = null;
            primaryVisibility = 0;
            progressVisibility = 0;
            secondaryVisibility = 0;
            labelVisibility = 0;
            actionVisibility = 0;
            actionIconVisibility = 0;
            itemTimestamp = null;
        }
        // Listeners are attached only on invalidation, which the constructor triggers; later
        // invalidations attach the same four objects again.
        if ((l & 8L) != 0L) {
            secondaryButton.setOnClickListener(secondaryClickListener);
            primaryContainer.setOnClickListener(primaryClickListener);
            actionButton.setOnClickListener(actionClickListener);
            actionIcon.setOnClickListener(thumbnailClickListener);
        }
        if ((l & 9L) != 0L) {
            secondaryButton.setVisibility(secondaryVisibility);
            primaryContainer.setVisibility(primaryVisibility);
            progressBar.setVisibility(progressVisibility);
            TextViewBindingAdapter.setText(labelView, itemThirdText);
            labelView.setVisibility(labelVisibility);
            actionButton.setVisibility(actionVisibility);
            actionIcon.setVisibility(actionIconVisibility);
            // Name, email and timestamp go to the first, second and third text views.
            TextViewBindingAdapter.setText(firstText, itemFirstText);
            TextViewBindingAdapter.setText(secondText, itemSecondText);
            TextViewBindingAdapter.setText(thirdText, itemTimestamp);
        }
        if ((l & 0xbL) != 0L) {
            // loadImage receives a null image when the item is null or has no image.
            TimelineItemViewModel.loadImage(thumbnail, timelineImageCallback, timelineImage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: bit 8 lies in every tested mask, so it alone forces a full pass.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}

/*
 * Binds a comment input screen to a CreateViewModel and a TimelineView presenter: a
 * TextInputLayout with an end icon, two extended floating action buttons, and a layout shown only
 * while loading. Property changes from the view model arrive in onFieldChange and become dirty
 * bits. requestRebind then runs executeBindings, which takes and clears the bits under the lock,
 * re-reads only the values whose bits are set and pushes them into the views. Typed text flows
 * back through textWatcher into setComment, and taps on the icon and both buttons reach onClick
 * through ClickHandler ids and are forwarded to the presenter.
 */
package app.binding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.networking.responses.TimelineResponse;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import timeline.image.CreateViewModel;
import timeline.image.TimelineView;

import java.util.HashMap;

public class CreateCommentBinding extends TextInputBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    private final View.OnClickListener endIconClickListener;
    private final FrameLayout frameLayout;
    private final LinearLayout linearLayout;
    private final View.OnClickListener primaryClickListener;
    private final ExtendedFloatingActionButton primaryButton;
    private final View.OnClickListener secondaryClickListener;
    private final ExtendedFloatingActionButton secondaryButton;
    // Pushes the edited comment text back into the view model
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(CreateCommentBinding.this.inputField);
            CreateViewModel createViewModel = CreateCommentBinding.this.inputState;
            // With no view model set, the edit is not stored anywhere.
            if (createViewModel != null) {
                createViewModel.setComment(text);
            }
        }
    };

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.background_top, 6);
        sparseIntArray.put(R.id.background_bottom, 7);
    }

    public CreateCommentBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills eight slots: 0 the root FrameLayout, 1 the TextInputLayout, 2 its edit
        // text, 3 the loading LinearLayout, 4 and 5 the two buttons, and 6 and 7 the background
        // views listed in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private CreateCommentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 tells the base class that one observable field is tracked; the background views
        // are passed bottom (slot 7) before top (slot 6).
        super(dataBindingComponent, view, 1, (View) bindings[7], (View) bindings[6], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1]);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[3];
        this.linearLayout.setTag(null);
        this.primaryButton = (ExtendedFloatingActionButton) bindings[4];
        this.primaryButton.setTag(null);
        this.secondaryButton = (ExtendedFloatingActionButton) bindings[5];
        this.secondaryButton.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(view);
        // The second argument is the id handed back to onClick: 1 is the end icon, 2 the
        // primary button and 3 the secondary button.
        this.endIconClickListener = new ClickHandler(this, 1);
        this.secondaryClickListener = new ClickHandler(this, 3);
        this.primaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Maps a property id reported by the view model to the dirty bits of the views that depend on
     * it; unlisted ids return false and the change is ignored. In executeBindings, bit 4 selects
     * the hint, 8 the end icon, 16 the counter and helper text, 32 the error, 64 the enabled
     * state, 128 the input text and 256 the loading visibility.
     */
    private boolean onChangeViewModel(CreateViewModel createViewModel, int fieldId) {
        // Property id 0 sets bit 1, which every value mask in executeBindings includes, so all
        // values are re-read.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                // 84 is 64 + 16 + 4: the enabled state, the counter and helper text, and the hint
                // are refreshed together.
                this.dirtyFlags |= 84;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                // 68 is 64 + 4: the enabled state and the hint.
                this.dirtyFlags |= 68;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                // 392 is 256 + 128 + 8: the loading visibility, the input text and the end icon
                // are all re-read.
                this.dirtyFlags |= 392;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != 5) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model registered in setViewModel, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((CreateViewModel) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 32 sets the view model and id 33 the click handler; both return true, and any other
        // id returns false.
        if (32 == variableId) {
            setViewModel((CreateViewModel) variable);
        } else if (33 != variableId) {
            return false;
        } else {
            setClickHandler((TimelineView) variable);
            return true;
        }
        return true;
    }

    public void setViewModel(CreateViewModel createViewModel) {
        // Registering under local field 0 makes later property changes of this view model arrive
        // in onFieldChange.
        updateRegistration(0, createViewModel);
        this.inputState = createViewModel;
        synchronized (this) {
            // Bit 1 forces every value group to be re-read on the next executeBindings.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setClickHandler(TimelineView timelineView) {
        this.presenter = timelineView;
        synchronized (this) {
            // No value mask in executeBindings contains bit 2, because onClick reads the presenter
            // at tap time.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        if (id == 1) {
            CreateViewModel createViewModel = this.inputState;
            TimelineView timelineView = this.presenter;
            // The end icon sends only when a view model exists and is not loading, so taps while
            // isLoading is true are ignored.
            if (createViewModel != null && !createViewModel.isLoading() && timelineView != null) {
                timelineView.sendComment();
            }
        } else if (id != 2) {
            if (id == 3) {
                TimelineView timelineView = this.presenter;
                if (timelineView != null) {
                    timelineView.onSecondaryButtonClick();
                }
            }
        } else {
            TimelineView timelineView = this.presenter;
            if (timelineView != null) {
                timelineView.onPrimaryButtonClick();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        String hint;
        String inputText;
        String commentHint;
        String commentError;
        int loadingVisibility;
        int commentMaxLength;
        int endIconRes;
        boolean enabled;
        boolean counterEnabled;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CreateViewModel createViewModel = this.inputState;
        // 2045 is every bit from 1 to 1024 except 2, so any view-model change or full invalidation
        // runs the reads below, while a change of click handler alone skips them.
        if ((flags & 2045) != 0) {
            // refresh runs when the view model was replaced or on full invalidation, before any
            // getter is read.
            if ((flags & 1537) != 0 && createViewModel != null) {
                createViewModel.refresh();
            }
            // Each value is read only when its own bit, bit 1 or bit 1024 is set. Otherwise it
            // keeps a default that is never applied, because every setter further down is guarded
            // by the same mask.
            hint = ((flags & 1029) == 0 || createViewModel == null) ? null : createViewModel.getHint();
            enabled = ((flags & 1089) == 0 || createViewModel == null) ? false : createViewModel.isEnabled();
            inputText = ((flags & 1153) == 0 || createViewModel == null) ? null : createViewModel.getInputText();
            if ((flags & 1041) != 0) {
                TimelineResponse timelineResponse;
                if (createViewModel != null) {
                    timelineResponse = createViewModel.getResponse();
                } else {
                    timelineResponse = null;
                }
                if (timelineResponse != null) {
                    commentMaxLength = timelineResponse.getCommentMaxLength();
                    commentHint = timelineResponse.getCommentHint();
                } else {
                    commentMaxLength = 0;
                    commentHint = null;
                }
                // A positive maximum turns the counter on. With no response the maximum is 0, so
                // the counter is off and the helper text is cleared. For example, a maximum of 280
                // shows the counter against 280.
                counterEnabled = commentMaxLength > 0;
            } else {
                commentMaxLength = 0;
                counterEnabled = false;
                commentHint = null;
            }
            if ((flags & 1057) != 0) {
                HashMap<String, String> errors;
                if (createViewModel != null) {
                    errors = createViewModel.getErrors();
                } else {
                    errors = null;
                }
                if (errors != null) {
                    // Only the error stored under the key "comment" is shown; a missing key or a
                    // null map gives null.
                    commentError = errors.get("comment");
                } else {
                    commentError = null;
                }
            } else {
                commentError = null;
            }
            if ((flags & 1281) != 0) {
                boolean loading;
                if (createViewModel != null) {
                    loading = createViewModel.isLoading();
                } else {
                    loading = false;
                }
                if ((flags & 1281) != 0) {
                    flags |= loading ? 4096 : 2048;
                }
                // 0 is View.VISIBLE and 8 is View.GONE: the layout shows while loading and is
                // removed otherwise.
                loadingVisibility = loading ? 0 : 8;
            } else {
                loadingVisibility = 0;
            }
            endIconRes = ((flags & 1033) == 0 || createViewModel == null) ? 0 : createViewModel.getEndIconRes();
        } else {
            loadingVisibility = 0;
            commentMaxLength = 0;
            inputText = null;
            hint = null;
            commentHint = null;
            commentError = null;
            counterEnabled = false;
            enabled = false;
            endIconRes = 0;
        }
        long sdkFlags = flags & 1024;
        if (sdkFlags != 0) {
            if (sdkFlags != 0) {
                if (Build.VERSION.SDK_INT >= 29) {
                    flags |= 16384;
                } else {
                    flags |= 8192;
                }
            }
        }
        if ((flags & 1281) != 0) {
            this.linearLayout.setVisibility(loadingVisibility);
        }
        if ((flags & 1089) != 0) {
            this.primaryButton.setEnabled(enabled);
            this.secondaryButton.setEnabled(enabled);
            this.inputLayout.setEnabled(enabled);
        }
        // One-time wiring on full invalidation: the click listeners, the text watcher, and the
        // secondary button's visibility, which is View.VISIBLE only on API level 29 or higher.
        if ((flags & 1024) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
            this.secondaryButton.setVisibility(Build.VERSION.SDK_INT >= 29 ? 0 : 8);
            // Attaches textWatcher as the inverse listener, so each edit is pushed to setComment.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.textWatcher);
            this.inputLayout.setEndIconOnClickListener(this.endIconClickListener);
        }
        if ((flags & 1153) != 0) {
            // TextViewBindingAdapter.setText skips the update when the content is unchanged, which
            // keeps this write and textWatcher from feeding each other.
            TextViewBindingAdapter.setText(this.inputField, inputText);
        }
        if ((flags & 1029) != 0) {
            this.inputLayout.setHint(hint);
        }
        if ((flags & 1033) != 0) {
            this.inputLayout.setEndIconDrawable(endIconRes);
        }
        if ((flags & 1041) != 0) {
            this.inputLayout.setCounterEnabled(counterEnabled);
            this.inputLayout.setCounterMaxLength(commentMaxLength);
            this.inputLayout.setHelperText(commentHint);
        }
        if ((flags & 1057) != 0) {
            // Receives null when there is no comment error.
            DeliveryViewModel.bindError(this.inputLayout, commentError);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits are replaced by 1024, which every
            // value mask includes, so all views are rebound.
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }
}

/*
 * Toggles a Material bottom sheet on each click. A collapsed sheet opens to half height, and a
 * fully or half expanded sheet collapses.
 */
package app.deliveries.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetToggleListener<T extends View> implements View.OnClickListener {

    private final BottomSheetBehavior<T> bottomSheet;

    public BottomSheetToggleListener(BottomSheetBehavior<T> bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onClick(View v) {
        // Other states, such as dragging, settling or hidden, match no case and leave the sheet
        // unchanged, so a click during an animation does nothing.
        switch (bottomSheet.getState()) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

}

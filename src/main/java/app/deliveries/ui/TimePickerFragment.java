/*
 * Asks for the time spent at each stop as a minute count from 0 to 60, using a NumberPicker inside
 * an AlertDialog that starts at the "service_time" argument or 0. The value reaches the listener
 * only when OK is pressed; Cancel and dismissal report nothing.
 */
package app.deliveries.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renredor.deliveries.R;

public class TimePickerFragment extends DialogFragment {

    public interface OnMinutesSelectedListener {
        void onMinutesChanged(int minutes);
    }

    /**
     * Never registered on the picker itself, so scrolling reports nothing. onPickerConfirmed calls
     * it directly with the final value as both the old and the new value.
     */
    private final NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The listener field is read when OK fires, so a listener set after the dialog is
            // built is still used.
            if (listener != null) listener.onMinutesChanged(newVal);
        }
    };


    private void onPickerConfirmed(NumberPicker picker, DialogInterface dialogInterface, int i) {
        valueChangeListener.onValueChange(picker, picker.getValue(), picker.getValue());
    }

    private static void onPickerCancelled(DialogInterface dialogInterface, int i) {
        // NOOP
    }

    public static final String TAG = TimePickerFragment.class.getSimpleName();

    private OnMinutesSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        picker.setMaxValue(60);
        picker.setValue(args.getInt("service_time", 0));
        // With wrapping on, scrolling past 60 returns to 0 and scrolling below 0 goes to 60.
        picker.setWrapSelectorWheel(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.time_spent_at_each_stop);
        builder.setMessage(R.string.in_minutes);
        builder.setPositiveButton("OK", (dialogInterface, i) -> onPickerConfirmed(picker, dialogInterface, i));
        builder.setNegativeButton("CANCEL", (dialogInterface, i) -> onPickerCancelled(dialogInterface, i));
        builder.setView(picker);
        return builder.create();
    }

    public void setOnMinutesSelectedListener(OnMinutesSelectedListener listener) {
        this.listener = listener;
    }

}

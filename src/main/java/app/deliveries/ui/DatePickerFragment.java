/*
 * Shows a date picker that starts at the date in the "date" argument, or at today, and reports the
 * chosen day to a listener as a Joda LocalDate. Optional min and max limits must be set before the
 * dialog is created.
 */
package app.deliveries.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDateSelectedListener {
        void onDateSelected(DatePicker view, LocalDate selected);
    }

    private OnDateSelectedListener listener;
    private long minDate;
    private long maxDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        LocalDate current = (LocalDate) args.getSerializable("date");
        int year;
        int month;
        int day;
        if (current != null) {
            year = current.getYear();
            month = current.getMonthOfYear();
            day = current.getDayOfMonth();
        } else {
            year = DateTime.now().getYear();
            month = DateTime.now().getMonthOfYear();
            day = DateTime.now().getDayOfMonth();
        }
        // Joda months run from 1 to 12 and Calendar.MONTH runs from 0 to 11, so going through a
        // Calendar gives the picker the 0-based month it expects. For March, Joda's 3 becomes 2.
        Calendar calendar = new DateTime(year, month, day, 0, 0).toCalendar(Locale.getDefault());
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Limits apply only when both are positive; setting just one leaves the picker unbounded.
        if (minDate > 0 && maxDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        return dialog;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker reports a 0-based month, so a March pick arrives as 2 and is stored as 3.
        LocalDate date = new LocalDate(year, month + 1, day);
        if (listener != null) {
            listener.onDateSelected(view, date);
        }
    }

}

/*
 * Dialog that edits a time window. onAttach finds the listeners and builds a TimeWindow2 from the
 * arguments, onResume binds that model to the layout, and the two time pickers change it in place.
 * Nothing reaches the listener until OK, which reports from and then to; cancel discards the
 * edits, and clear reports only the tag. The model is saved to and restored from instance state,
 * so edits survive recreation.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.R;

import org.joda.time.LocalTime;

/**
 * Edits a from/to pair held in a TimeWindow2. Results go to whichever host was found in onAttach:
 * the Context, otherwise the parent fragment.
 */
public class TimeWindowDialogFragment extends dagger.android.support.DaggerDialogFragment implements View.OnClickListener
{
    public static final String TAG = TimeWindowDialogFragment.class.getSimpleName();

    /**
     * Injected fallbacks, used when the arguments carry no positive millis for that end.
     */
    LocalTime initialFrom;
    LocalTime initialTo;

    private ViewDataBinding binding;
    private TimeWindow2 model;
    /**
     * Stays null when onAttach dismissed the dialog because no host listener was found.
     */
    private TimeWindowListener listener;
    private TimeWindowClearListener clearListener;

    /**
     * Taken from the "tag" argument and passed back with every callback; it is null when the
     * arguments carry none, as PreferencesFragment's do.
     */
    private String tag;

    public TimeWindowDialogFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_time_window, container, false);

        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.clear).setOnClickListener(this);
        // The clear button is hidden unless onAttach found a TimeWindowClearListener.
        view.findViewById(R.id.clear).setVisibility(clearListener != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.time_window_from_btn).setOnClickListener(this);
        view.findViewById(R.id.time_window_to_btn).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Replaces the model that onAttach built from the arguments, so a recreated dialog
            // shows the times chosen before rather than the original ones.
            model = (TimeWindow2)savedInstanceState.getSerializable("model");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("model", model);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Binds the current model on each resume; this runs after onViewStateRestored, so a
        // restored model is the one shown.
        binding.setVariable(32, model);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof TimeWindowListener)
        {
            listener = (TimeWindowListener)context;

            if (context instanceof TimeWindowClearListener)
            {
                clearListener = (TimeWindowClearListener)context;
            }
        }
        else if (getParentFragment() instanceof TimeWindowListener)
        {
            listener = (TimeWindowListener)getParentFragment();

            if (getParentFragment() instanceof TimeWindowClearListener)
            {
                clearListener = (TimeWindowClearListener)getParentFragment();
            }
        }
        else
        {
            dismiss();
            return;
        }

        // Starts from the injected values and lets each positive argument override its end;
        // Bundle.getLong returns 0 for a missing key, so an absent end keeps the injected value.
        LocalTime from = initialFrom;
        LocalTime to = initialTo;

        if (getArguments() != null)
        {
            if (getArguments().getLong("time_window_from") > 0)
            {
                // The millis are read as a time of day in the Joda default zone.
                from = new LocalTime(getArguments().getLong("time_window_from"));
            }

            if (getArguments().getLong("time_window_to") > 0)
            {
                to = new LocalTime(getArguments().getLong("time_window_to"));
            }

            tag = getArguments().getString("tag");
        }

        // Built on every attach; the constructor does not reorder the ends, so from may still be
        // after to until a setter runs.
        model = new TimeWindow2(from, to);
    }

    private void onFromTimePicked(TimePicker view, int hourOfDay, int minute)
    {
        // Only the model changes here; the listener hears of the new time only on OK.
        model.setFromTime(hourOfDay, minute);
    }

    private void onToTimePicked(TimePicker view, int hourOfDay, int minute)
    {
        model.setToTime(hourOfDay, minute);
    }

    private void notifyFromSelected()
    {
        if (listener != null)
        {
            listener.onTimeWindowFromChanged(tag, model.getFrom());
        }
    }

    private void notifyToSelected()
    {
        if (listener != null)
        {
            listener.onTimeWindowToChanged(tag, model.getTo());
        }
    }

    private void showFromPicker()
    {
        Context context = getContext();

        if (context != null)
        {
            // The picker uses 24-hour mode only when the time format is exactly "HH:mm".
            new TimePickerDialog(
                    context,
                    fromTimePickerListener,
                    model.getFrom().getHourOfDay(),
                    model.getFrom().getMinuteOfHour(),
                    AppSettings.timeFormat.equals("HH:mm")).show();
        }
    }

    private void showToPicker()
    {
        Context context = getContext();

        if (context != null)
        {
            new TimePickerDialog(
                    context,
                    toTimePickerListener,
                    model.getTo().getHourOfDay(),
                    model.getTo().getMinuteOfHour(),
                    AppSettings.timeFormat.equals("HH:mm")).show();
        }
    }

    private final TimePickerDialog.OnTimeSetListener fromTimePickerListener = this::onFromTimePicked;
    private final TimePickerDialog.OnTimeSetListener toTimePickerListener = this::onToTimePicked;

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ok:
                // From is reported before to; with PreferencesFragment as host, each call commits
                // its own value.
                notifyFromSelected();
                notifyToSelected();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.clear:
                if (clearListener != null)
                {
                    clearListener.onTimeWindowCleared(tag);
                }
                // Dismisses whether or not a clear listener exists.
                dismiss();
                break;
            case R.id.time_window_from_btn:
                showFromPicker();
                break;
            case R.id.time_window_to_btn:
                showToPicker();
                break;
        }
    }
}

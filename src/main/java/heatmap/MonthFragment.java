package heatmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;

import com.renredor.deliveries.R;
import com.renredor.deliveries.calendar.CalendarHeatMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * One month of the calendar, a week a row from Monday. Its day views are shaded by the decorator;
 * tapping a day ends the screen with that day as the "date" result.
 */
public class MonthFragment extends Fragment {

    private HeatMapDecorator decorator;
    private final List<View> dayViews = new ArrayList<>();

    public static MonthFragment newInstance(LocalDate month, HeatMapDecorator decorator) {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putSerializable("date", month);
        fragment.setArguments(args);
        fragment.decorator = decorator;
        return fragment;
    }

    private LocalDate firstDay() {
        return ((LocalDate) requireArguments().getSerializable("date")).withDayOfMonth(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = (GridLayout) inflater.inflate(R.layout.calendar_month, container, false);
        LocalDate first = firstDay();
        for (int i = 1; i < first.getDayOfWeek(); i++) {
            grid.addView(new Space(getContext()));
        }
        dayViews.clear();
        for (LocalDate day = first; day.getMonthOfYear() == first.getMonthOfYear(); day = day.plusDays(1)) {
            View dayView = inflater.inflate(R.layout.calendar_day, grid, false);
            ((TextView) dayView.findViewById(R.id.day)).setText(String.valueOf(day.getDayOfMonth()));
            LocalDate date = day;
            dayView.setOnClickListener(v -> selectDate(date));
            grid.addView(dayView);
            dayViews.add(dayView);
        }
        return grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (decorator == null) {
            // Recreated by the system without newInstance: the calendar's loader shades the days.
            decorator = ((CalendarHeatMapActivity) requireActivity()).getHeatMapLoader();
        }
        decorateDays();
        // The loader posts its new response just before it reports SUCCEEDED, so the shading is
        // posted after it.
        decorator.getLoadStatus(firstDay()).observe(getViewLifecycleOwner(), state -> {
            if (state == WorkInfo.State.SUCCEEDED) {
                view.post(this::decorateDays);
            }
        });
    }

    private void decorateDays() {
        LocalDate first = firstDay();
        for (int i = 0; i < dayViews.size(); i++) {
            decorator.decorate(dayViews.get(i), first.plusDays(i));
        }
    }

    private void selectDate(LocalDate date) {
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("date", date));
        activity.finish();
    }
}

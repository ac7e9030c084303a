/*
 * Shows a swipeable calendar of months, each page a MonthFragment shaded from one shared
 * CalendarHeatMapLoader. onCreate reads the user, organization and starting date from a
 * FilterActivityIntent extra, builds the loader and opens the pager on that date's month. onResume
 * reloads the data each time the screen returns. The pager adapter maps page positions to
 * month-start dates and back. The page listener turns the selected page into the screen title, and
 * the options menu offers a jump to the current month that is hidden while that month is shown.
 */
package com.renredor.deliveries.calendar;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.networking.RestApi;

import heatmap.FilterActivityIntent;
import heatmap.MonthFragment;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.Months;

public class CalendarHeatMapActivity extends NavigationDrawerActivity {
    /**
     * Package-private so CalendarActivityInjector can set it. It must be assigned before onCreate,
     * because the loader builder keeps this reference for every later load.
     */
    RestApi restApi;
    CalendarHeatMapLoader heatMapLoader;

    /**
     * Fixed when the activity is created; both the jump to the current month and the menu check
     * compare against it.
     */
    private final LocalDate today = LocalDate.now();

    private MonthPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener();

    @Override
    protected int getLayoutId() {
        return R.layout.calendar_heatmap_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The launching intent must carry a FilterActivityIntent keyed by its simple class name;
        // without it the cast yields null and the builder calls below fail.
        FilterActivityIntent intent = (FilterActivityIntent) getIntent().getSerializableExtra(FilterActivityIntent.class.getSimpleName());

        heatMapLoader = new CalendarHeatMapLoader.Builder(restApi)
                .withUser(intent.getUser())
                .withOrganization(intent.getOrganization()).build();

        pagerAdapter = new MonthPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.nested_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        LocalDate currentDate = intent.getDate();
        // positionOf maps the date to its month's page, and a null date falls back to the current
        // month.
        viewPager.setCurrentItem(pagerAdapter.positionOf(currentDate));
    }

    public CalendarHeatMapLoader getHeatMapLoader() {
        return heatMapLoader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.calendar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.currentMonth:
                viewPager.setCurrentItem(pagerAdapter.positionOf(today));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            LocalDate date = pagerAdapter.dateAt(viewPager.getCurrentItem());
            // The jump item is shown only when the displayed page is in another month than today.
            // Comparing yyyy-MM strings ignores the day, so any date in the current month hides
            // it.
            menu.findItem(R.id.currentMonth).setVisible(
                    !today.toString("yyyy-MM").equals(date.toString("yyyy-MM")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so returning to the screen refreshes the shading. The
        // listener is added back here because onPause removes it.
        heatMapLoader.load();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Fifteen pages, from the month twelve back through the month two ahead of the current one.
     * Position p is startMonth plus p months.
     */
    class MonthPagerAdapter extends FragmentPagerAdapter {
        private final LocalDate today = LocalDate.now();
        private final LocalDate startMonth = today.withDayOfMonth(1).minusMonths(12);
        private final LocalDate endMonth = today.withDayOfMonth(1).plusMonths(2);
        private final int monthCount;
        private final HashMap<Integer, LocalDate> dateCache = new HashMap<>();

        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
            // Both ends are first days twelve and two months from now, so monthsBetween gives 14,
            // and adding 1 counts both ends: 15 pages.
            monthCount = Months.monthsBetween(startMonth, endMonth).getMonths() + 1;
        }

        private LocalDate dateAt(int position) {
            // Keeps each computed month start by position, so repeated title and fragment lookups
            // reuse it.
            if (!dateCache.containsKey(position)) {
                LocalDate date = startMonth.plusMonths(position);
                dateCache.put(position, date);
            }
            return dateCache.get(position);
        }

        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LocalDate date = dateAt(position);
            String title = date.toString("MMMM");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Month month = Month.of(date.getMonthOfYear());
                // On API 26 and later the name comes from java.time in its standalone form for the
                // default locale, replacing the Joda text.
                title = month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault());
            }
            // Normalizes case to a capital first letter and lower-case rest, so "MARCH" or "march"
            // both become "March".
            title = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();

            // Appends the year only for months outside the adapter's current year, so last year's
            // pages read as the month name plus its year while this year's show the name alone.
            if (date.getYear() != today.getYear()) {
                title = String.format("%s %s", title, date.toString("yyyy"));
            }

            return title;
        }

        @Override
        public Fragment getItem(int position) {
            return MonthFragment.newInstance(dateAt(position), heatMapLoader);
        }

        public int positionOf(LocalDate date) {
            LocalDate selectedDate = date == null ? LocalDate.now() : date;
            // Counts whole months from startMonth; because startMonth is a first day, any day of a
            // month lands on that month's page, e.g. any day in the current month yields 12.
            return Months.monthsBetween(startMonth, selectedDate).getMonths();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        // Shows the month of the current page as the title.
        @Override
        public void onPageSelected(int position) {
            try {
                // Reads the pager's current item rather than the position argument; any exception
                // is only logged.
                setTitle(pagerAdapter.getPageTitle(viewPager.getCurrentItem()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int value) { }
    }

}

package heatmap;

import android.content.Context;
import android.content.Intent;

import com.renredor.deliveries.calendar.CalendarHeatMapActivity;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * What the calendar screen shows: whose deliveries, around which date. The screen answers with
 * the tapped day as the "date" extra.
 */
public class FilterActivityIntent implements Serializable {

    private final LocalDate date;
    private final Integer user;
    private final String organization;

    private FilterActivityIntent(LocalDate date, Integer user, String organization) {
        this.date = date;
        this.user = user;
        this.organization = organization;
    }

    public LocalDate getDate() {
        return date;
    }

    public Integer getUser() {
        return user;
    }

    public String getOrganization() {
        return organization;
    }

    public static class FilterActivityIntentBuilder {
        private LocalDate date;
        private Integer user;
        private String organization;

        public FilterActivityIntentBuilder setDate(LocalDate date) {
            this.date = date;
            return this;
        }

        public FilterActivityIntentBuilder setUserId(Integer user) {
            this.user = user;
            return this;
        }

        public FilterActivityIntentBuilder setOrganizationCode(String organization) {
            this.organization = organization;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, CalendarHeatMapActivity.class)
                    .putExtra(FilterActivityIntent.class.getSimpleName(), new FilterActivityIntent(date, user, organization));
        }
    }
}

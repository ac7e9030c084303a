/*
 * Mutable from/to pair that data binding observes and instance state can serialize. Each setter
 * changes one end and then moves the other so that from is never after to. For example, with 9:00
 * to 10:00, setFromTime(11, 0) also moves to to 11:00. The constructor applies no such clamp.
 */
package app.settings;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

import org.joda.time.LocalTime;

public class TimeWindow2
extends BaseObservable
implements Serializable
{
    private LocalTime from;
    private LocalTime to;

    public LocalTime getFrom()
    {
        return from;
    }

    /**
     * Formats with AppSettings.timeFormat as it stands at the time of the call.
     */
    public String getFromText()
    {
        return from.toString(AppSettings.timeFormat);
    }

    public LocalTime getTo()
    {
        return to;
    }

    public String getToText()
    {
        return to.toString(AppSettings.timeFormat);
    }

    public TimeWindow2(LocalTime from, LocalTime to)
    {
        this.from = from;
        this.to = to;
    }

    private void clampFrom()
    {
        if (from.isAfter(to))
        {
            from = to;
        }
    }

    private void clampTo()
    {
        if (from.isAfter(to))
        {
            to = from;
        }
    }

    public void setFromTime(int hour, int minute)
    {
        // Only hour and minute change; the old value's seconds and milliseconds are kept.
        from = from.withHourOfDay(hour).withMinuteOfHour(minute);
        clampTo();
        notifyPropertyChanged(0);
    }

    public void setToTime(int hour, int minute)
    {
        to = to.withHourOfDay(hour).withMinuteOfHour(minute);
        clampFrom();
        notifyPropertyChanged(0);
    }
}

/*
 * Called when a time window dialog's clear action is used, with that dialog's tag.
 */
package app.settings;

public interface TimeWindowClearListener
{
    void onTimeWindowCleared(String tag);
}

/*
 * Serializable, field-only description of a list preference: its titles, dialog texts, selectable
 * entries with their stored values, and current value.
 */
package com.renredor.deliveries.data;

import java.io.Serializable;

public class ListPreference implements Serializable {
  public String dialogMessage;
  public String dialogTitle;
  public String[] entries;
  public String[] entryValues;
  public String key;
  public String summary;
  public String title;
  public String value;
}

/*
 * An ArrayAdapter that shows string values and keeps a parallel list of keys, so a selected row's
 * position maps back to its key.
 */
package app.delivery.injection;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class KeyedArrayAdapter<K, V extends String> extends ArrayAdapter<V> {

  private final List<K> items;

  public KeyedArrayAdapter(Context context, int resource, List<K> items, List<V> values) {
    super(context, resource, values);
    this.items = items;
  }

  /**
   * Keys and values must share order and length; a position past the end of the key list throws
   * IndexOutOfBoundsException.
   */
  public K keyAt(int position) {
    return items.get(position);
  }
}

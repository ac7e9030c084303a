/*
 * Keyed adapter for tabs, with Integer ids as keys and strings as the labels shown, matched by
 * position.
 */
package app.delivery.injection;

import android.content.Context;

import java.util.List;

public class TabConfig extends KeyedArrayAdapter<Integer, String> {

  public TabConfig(Context context, int resource, List<Integer> ids, List<String> tabs) {
    super(context, resource, ids, tabs);
  }

}

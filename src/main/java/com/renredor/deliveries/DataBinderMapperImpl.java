/*
 * Resolves data binding objects for this module's layouts. A root view's layout resource id is
 * mapped to a dense local id from 1 to 35, the root's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding class is constructed around the view.
 * getLayoutId runs the reverse path, from a tag string back to the resource id, through a map that
 * is built lazily. collectDependencies names two library mappers so their layouts can be resolved
 * too; any layout not listed here yields null or 0 so the lookup can move on to them. The three
 * tables (layoutIds, the switch cases and sKeys) must agree entry for entry.
 */
package com.renredor.deliveries;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ButtonFrameBinding;
import app.binding.ChipBinding;
import app.binding.CreateCommentBinding;
import app.binding.CreateDeliveryFormBinding;
import app.binding.DeliveriesBinding;
import app.binding.DeliveriesListBinding;
import app.binding.DeliveriesListBinding3;
import app.binding.DeliveryCardBinding;
import app.binding.DeliveryDetailBinding;
import app.binding.DeliveryDetailBindingImpl;
import app.binding.DeliveryDetailsBinding;
import app.binding.DeliveryDetailsBinding2;
import app.binding.DeliveryItemBinding;
import app.binding.DeliveryItemBinding2;
import app.binding.DeliveryItemBinding3;
import app.binding.DeliveryPickupBinding;
import app.binding.DeliveryStatusBinding;
import app.binding.DeliveryTimeBindingImpl;
import app.binding.DirectionsPanelBinding;
import app.binding.FilterChipsBinding;
import app.binding.IconItemBinding;
import app.binding.ListOnlyBinding;
import app.binding.MainDrawerBindingImpl;
import app.binding.MemberItemBindingImpl;
import app.binding.PickupAndDeliveryFormBinding;
import app.binding.PlaceDetailBinding;
import app.binding.PlaceItemBinding;
import app.binding.PlanItemBinding;
import app.binding.RecyclerListBinding;
import app.binding.SearchPagerBinding;
import app.binding.SearchResultsBinding;
import app.binding.SummaryBinding2;
import app.binding.TitleBlockBinding;
import app.binding.TimeWindowBinding;
import app.binding.TimelineItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no state. Every table is static and is filled once, when its class is
 * initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the local case numbers used by getDataBinder. 35
   * is only the starting capacity; the array grows if more entries are put.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(35);

  static {
    // Each local id must equal the case label in getDataBinder for the same layout: for example,
    // R.layout.delivery_item gives 12, which selects case 12. A mismatch would build the wrong
    // binding class or throw a tag error. Local ids start at 1 because SparseIntArray.get returns
    // 0 for a missing key, and 0 is the "not this module" signal.
    layoutIds.put(R.layout.admin_delivery_list, 1);
    layoutIds.put(R.layout.admin_delivery_list_item, 2);
    layoutIds.put(R.layout.admin_show_deliveries_filters, 3);
    layoutIds.put(R.layout.create_delivery_activity, 4);
    layoutIds.put(R.layout.create_pickup_and_delivery_activity, 5);
    layoutIds.put(R.layout.deliveries_list, 6);
    layoutIds.put(R.layout.delivery_action_button, 7);
    layoutIds.put(R.layout.delivery_action_button_pickup, 8);
    layoutIds.put(R.layout.delivery_actions, 9);
    layoutIds.put(R.layout.delivery_actions_pickup, 10);
    layoutIds.put(R.layout.delivery_date_dialog_fragment_item, 11);
    layoutIds.put(R.layout.delivery_item, 12);
    layoutIds.put(R.layout.delivery_item_client_part, 13);
    layoutIds.put(R.layout.delivery_item_time_part, 14);
    layoutIds.put(R.layout.dialog_fragment_time_window, 15);
    layoutIds.put(R.layout.directions_fragment, 16);
    layoutIds.put(R.layout.directions_head, 17);
    layoutIds.put(R.layout.directions_list_item, 18);
    layoutIds.put(R.layout.geocoder_activity, 19);
    layoutIds.put(R.layout.geocoder_item, 20);
    layoutIds.put(R.layout.geocoder_item_large, 21);
    layoutIds.put(R.layout.geocoder_list_fragment, 22);
    layoutIds.put(R.layout.geocoder_map_fragment, 23);
    layoutIds.put(R.layout.organization_selected_delivery, 24);
    layoutIds.put(R.layout.organization_selected_driver, 25);
    layoutIds.put(R.layout.plans_activity, 26);
    layoutIds.put(R.layout.plans_status_fragment, 27);
    layoutIds.put(R.layout.simple_list_item2, 28);
    layoutIds.put(R.layout.vertical_timeline_comment, 29);
    layoutIds.put(R.layout.vertical_timeline_date, 30);
    layoutIds.put(R.layout.vertical_timeline_fragment, 31);
    layoutIds.put(R.layout.vertical_timeline_item, 32);
    layoutIds.put(R.layout.vertical_timeline_media_item, 33);
    layoutIds.put(R.layout.vertical_timeline_post_comment, 34);
    layoutIds.put(R.layout.vertical_timeline_show_all, 35);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers answer for layouts bound inside the base adapters library and the signature
    // pad library. This class answers only for its own 35 layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout from a view that is already inflated; nothing is
   * inflated here. Worked path: layoutId R.layout.directions_head gives local id 17, the root tag
   * must be exactly "layout/directions_head_0", and a DirectionsPanelBinding is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0 from SparseIntArray. That skips the whole block and reaches the
    // null at the end, so another mapper can be tried.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared with equals against a string constant. A tag of another type, or with
      // another suffix such as "layout/delivery_item_1", falls through to the throw.
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout known to this module whose root carries no tag cannot be verified, so this
        // fails with an exception instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow layout names: admin_delivery_list gives
      // DeliveriesListBinding while deliveries_list gives DeliveriesListBinding3. Change a pairing
      // here only together with the binding class it names.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/admin_delivery_list_0".equals(tag)) {
            return new DeliveriesListBinding(bindingComponent, view);
          }
          // A wrong tag under a known layout id means the view was inflated from a different
          // layout than the id claims. The message carries the received tag so the mismatch can be
          // traced.
          throw new IllegalArgumentException("The tag for admin_delivery_list is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/admin_delivery_list_item_0".equals(tag)) {
            return new DeliveryDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for admin_delivery_list_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/admin_show_deliveries_filters_0".equals(tag)) {
            return new FilterChipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for admin_show_deliveries_filters is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/create_delivery_activity_0".equals(tag)) {
            return new CreateDeliveryFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for create_delivery_activity is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/create_pickup_and_delivery_activity_0".equals(tag)) {
            return new PickupAndDeliveryFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for create_pickup_and_delivery_activity is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/deliveries_list_0".equals(tag)) {
            return new DeliveriesListBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for deliveries_list is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/delivery_action_button_0".equals(tag)) {
            return new DeliveryStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_action_button is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/delivery_action_button_pickup_0".equals(tag)) {
            return new DeliveryCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_action_button_pickup is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/delivery_actions_0".equals(tag)) {
            return new DeliveryDetailsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_actions is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/delivery_actions_pickup_0".equals(tag)) {
            return new DeliveryPickupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_actions_pickup is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/delivery_date_dialog_fragment_item_0".equals(tag)) {
            return new IconItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_date_dialog_fragment_item is invalid. Received: " + tag);
        }
        // The numeric suffixes of class names do not track layout order: delivery_item (12) builds
        // DeliveryItemBinding3, while delivery_item_client_part (13) builds DeliveryItemBinding.
        case  12: {
          if ("layout/delivery_item_0".equals(tag)) {
            return new DeliveryItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/delivery_item_client_part_0".equals(tag)) {
            return new DeliveryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_item_client_part is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/delivery_item_time_part_0".equals(tag)) {
            return new DeliveryTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_item_time_part is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/dialog_fragment_time_window_0".equals(tag)) {
            return new TimeWindowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_time_window is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/directions_fragment_0".equals(tag)) {
            return new DeliveriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for directions_fragment is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/directions_head_0".equals(tag)) {
            return new DirectionsPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for directions_head is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/directions_list_item_0".equals(tag)) {
            return new DeliveryItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for directions_list_item is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/geocoder_activity_0".equals(tag)) {
            return new SearchPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for geocoder_activity is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/geocoder_item_0".equals(tag)) {
            return new PlaceDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for geocoder_item is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/geocoder_item_large_0".equals(tag)) {
            return new PlaceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for geocoder_item_large is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/geocoder_list_fragment_0".equals(tag)) {
            return new ListOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for geocoder_list_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/geocoder_map_fragment_0".equals(tag)) {
            return new SearchResultsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for geocoder_map_fragment is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/organization_selected_delivery_0".equals(tag)) {
            return new DeliveryDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for organization_selected_delivery is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/organization_selected_driver_0".equals(tag)) {
            return new MemberItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for organization_selected_driver is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/plans_activity_0".equals(tag)) {
            return new MainDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for plans_activity is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/plans_status_fragment_0".equals(tag)) {
            return new PlanItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for plans_status_fragment is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/simple_list_item2_0".equals(tag)) {
            return new TitleBlockBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_list_item2 is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/vertical_timeline_comment_0".equals(tag)) {
            return new DeliveryDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_comment is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/vertical_timeline_date_0".equals(tag)) {
            return new ChipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_date is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/vertical_timeline_fragment_0".equals(tag)) {
            return new RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_fragment is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/vertical_timeline_item_0".equals(tag)) {
            return new SummaryBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_item is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/vertical_timeline_media_item_0".equals(tag)) {
            return new TimelineItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_media_item is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/vertical_timeline_post_comment_0".equals(tag)) {
            return new CreateCommentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_post_comment is invalid. Received: " + tag);
        }
        // This is the last case. A 36th layout would need a new label here, the value 36 in
        // layoutIds, and its tag in sKeys.
        case  35: {
          if ("layout/vertical_timeline_show_all_0".equals(tag)) {
            return new ButtonFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vertical_timeline_show_all is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from layoutIds. Local ids run only from 1 to 35, and
    // every such case either returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array returns null at once,
   * before views[0] is read. For a known layout, only the first view's tag is checked for presence
   * and no case table follows: an untagged first view throws, and otherwise the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag "layout/<name>_0", or 0 for a tag of no layout of this module.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers need only one check.
    if (tag == null) {
      return 0;
    }
    // This is the first use of InnerLayoutIdLookup, so Java initializes it and fills sKeys on the
    // first call, not when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored resource id. For example, "layout/geocoder_item_0" gives
    // R.layout.geocoder_item, while "layout/geocoder_item" without the suffix gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * No BR class: the bindings use literal variable ids, so there is no name to give.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every localId, known or not, gives null here.
    return null;
  }

  /**
   * Holder class that defers building the tag table until getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are root tags exactly as getDataBinder compares them. Values are R.layout ids, which
     * are also the keys of layoutIds, so a tag found here leads straight to a case in the switch.
     * The map is written only in the static block and only read afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Every entry here needs a matching layoutIds entry and case. A tag added here alone would
      // give a layout id that getDataBinder maps to 0 and answers with null.
      sKeys.put("layout/admin_delivery_list_0", R.layout.admin_delivery_list);
      sKeys.put("layout/admin_delivery_list_item_0", R.layout.admin_delivery_list_item);
      sKeys.put("layout/admin_show_deliveries_filters_0", R.layout.admin_show_deliveries_filters);
      sKeys.put("layout/create_delivery_activity_0", R.layout.create_delivery_activity);
      sKeys.put("layout/create_pickup_and_delivery_activity_0", R.layout.create_pickup_and_delivery_activity);
      sKeys.put("layout/deliveries_list_0", R.layout.deliveries_list);
      sKeys.put("layout/delivery_action_button_0", R.layout.delivery_action_button);
      sKeys.put("layout/delivery_action_button_pickup_0", R.layout.delivery_action_button_pickup);
      sKeys.put("layout/delivery_actions_0", R.layout.delivery_actions);
      sKeys.put("layout/delivery_actions_pickup_0", R.layout.delivery_actions_pickup);
      sKeys.put("layout/delivery_date_dialog_fragment_item_0", R.layout.delivery_date_dialog_fragment_item);
      sKeys.put("layout/delivery_item_0", R.layout.delivery_item);
      sKeys.put("layout/delivery_item_client_part_0", R.layout.delivery_item_client_part);
      sKeys.put("layout/delivery_item_time_part_0", R.layout.delivery_item_time_part);
      sKeys.put("layout/dialog_fragment_time_window_0", R.layout.dialog_fragment_time_window);
      sKeys.put("layout/directions_fragment_0", R.layout.directions_fragment);
      sKeys.put("layout/directions_head_0", R.layout.directions_head);
      sKeys.put("layout/directions_list_item_0", R.layout.directions_list_item);
      sKeys.put("layout/geocoder_activity_0", R.layout.geocoder_activity);
      sKeys.put("layout/geocoder_item_0", R.layout.geocoder_item);
      sKeys.put("layout/geocoder_item_large_0", R.layout.geocoder_item_large);
      sKeys.put("layout/geocoder_list_fragment_0", R.layout.geocoder_list_fragment);
      sKeys.put("layout/geocoder_map_fragment_0", R.layout.geocoder_map_fragment);
      sKeys.put("layout/organization_selected_delivery_0", R.layout.organization_selected_delivery);
      sKeys.put("layout/organization_selected_driver_0", R.layout.organization_selected_driver);
      sKeys.put("layout/plans_activity_0", R.layout.plans_activity);
      sKeys.put("layout/plans_status_fragment_0", R.layout.plans_status_fragment);
      sKeys.put("layout/simple_list_item2_0", R.layout.simple_list_item2);
      sKeys.put("layout/vertical_timeline_comment_0", R.layout.vertical_timeline_comment);
      sKeys.put("layout/vertical_timeline_date_0", R.layout.vertical_timeline_date);
      sKeys.put("layout/vertical_timeline_fragment_0", R.layout.vertical_timeline_fragment);
      sKeys.put("layout/vertical_timeline_item_0", R.layout.vertical_timeline_item);
      sKeys.put("layout/vertical_timeline_media_item_0", R.layout.vertical_timeline_media_item);
      sKeys.put("layout/vertical_timeline_post_comment_0", R.layout.vertical_timeline_post_comment);
      sKeys.put("layout/vertical_timeline_show_all_0", R.layout.vertical_timeline_show_all);
    }
  }
}

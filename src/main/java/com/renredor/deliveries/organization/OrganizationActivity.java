/*
 * Shows one organization's screen: a toolbar titled with the organization name, tabs over a
 * ViewPager driven by the injected adapter, and a bottom sheet whose state follows the selected
 * page and loaded data. viewModel, pagerAdapter and organizationsSource are set by
 * OrganizationActivityInjector, and onCreate reads them straight away. While the activity is
 * resumed, a receiver on the inherited broadcastManager swaps the title between a loading label
 * and the name.
 */
package com.renredor.deliveries.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.Organization;

import java.util.ArrayList;
import java.util.List;

import app.deliveries.ui.BottomSheetToggleListener;

import app.organization.OrganizationModel;

public class OrganizationActivity extends NavigationDrawerActivity {

  OrganizationModel viewModel;
  OrganizationPagerAdapter pagerAdapter;
  UserContext organizationsSource;

  Toolbar toolbar;
  TabLayout tabLayout;
  ViewPager viewPager;
  BottomSheetBehavior<LinearLayout> bottomSheet;

  /**
   * Every delivery list update half-expands the sheet, whatever the list holds.
   */
  private void onDeliveriesLoaded(List<?> deliveries) {
    bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
  }

  private void onMembersLoaded(List<?> members) {
    bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
  }

  /**
   * A null emission is ignored; otherwise each organization is passed to the view model to
   * refresh.
   */
  private void saveOrganizations(ArrayList<Organization> organizations) {
    if (organizations == null) {
      return;
    }

    for (final Organization organization : organizations) {
      viewModel.refreshOrganization(organization);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.organization_act;
  }

  @Override
  protected int getRootViewId() {
    return R.id.organization;
  }

  /**
   * Opens the create screen preset to the state store's selected date and this organization, then
   * logs a new_delivery event with referrer "list".
   */
  public void createDelivery(View view) {
    final Intent intent = new CreateDeliveryActivity.Builder(this)
        .withDate(viewModel.getStateStore().getSelectedDate())
        .withOrganization(viewModel)
        .build();
    startActivity(intent);

    final Bundle bundle = new Bundle();
    bundle.putString("referrer", "list");
    analytics.logEvent("new_delivery", bundle);
  }

  @Override
  public void onBackPressed() {
    // Back first collapses an open sheet; only when the sheet is already collapsed or hidden does
    // the activity handle back normally.
    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED
        || bottomSheet.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
      bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(viewModel.getOrganization().name);
    setSupportActionBar(toolbar);

    tabLayout = (TabLayout) findViewById(R.id.tabs);
    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new PageChangeListener());

    tabLayout.setupWithViewPager(viewPager);
    // One tab exists per adapter page, so iconResIds must have at least as many entries as there
    // are fragments.
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      //noinspection ConstantConditions
      tabLayout.getTabAt(i).setIcon(pagerAdapter.getIconResId(i));
    }

    LinearLayout sheet = (LinearLayout) findViewById(R.id.bottom_sheet);
    bottomSheet = BottomSheetBehavior.from(sheet);
    // With fitToContents off, STATE_HALF_EXPANDED becomes its own stop between collapsed and
    // expanded, which the load handlers above rely on.
    bottomSheet.setFitToContents(false);
    bottomSheet.setGestureInsetBottomIgnored(true);

    sheet.findViewById(R.id.bottom_sheet_handle).setOnClickListener(
        new BottomSheetToggleListener<>(bottomSheet));

    viewModel.getDeliveriesLiveData().observe(this, this::onDeliveriesLoaded);
    viewModel.getMembersLiveData().observe(this, this::onMembersLoaded);
    organizationsSource.getOrganizations().observe(this, this::saveOrganizations);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // This pairs with the registration in onResume, so the receiver only changes the toolbar while
    // the activity is in front.
    broadcastManager.unregisterReceiver(loadingReceiver);
  }

  @Override
  protected void onResume() {
    super.onResume();

    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.renredor.deliveries.LOADING_STARTED");
    intentFilter.addAction("com.renredor.deliveries.LOADING_FINISHED");

    broadcastManager.registerReceiver(loadingReceiver, intentFilter);
  }

  private final BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The filter admits only the two loading actions; the default branch ignores anything else.
      switch (intent.getAction()) {
        case "com.renredor.deliveries.LOADING_STARTED":
          toolbar.setTitle(getString(R.string.loading));
          break;
        case "com.renredor.deliveries.LOADING_FINISHED":
          // When loading finishes, the title goes back to the organization name, read fresh from
          // the view model.
          toolbar.setTitle(viewModel.getOrganization().name);
          break;
        default:
          break;
      }
    }
  };

  public static class OrganizationIntentBuilder {

    private final Organization organization;

    public OrganizationIntentBuilder(Organization organization) {
      this.organization = organization;
    }

    public Intent createIntent(Context context) {
      final Intent intent = new Intent(context, OrganizationActivity.class);
      // The organization travels under the extra key "organization".
      intent.putExtra("organization", organization);

      return intent;
    }
  }

  class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // do nothing
    }

    @Override
    public void onPageSelected(int position) {
      // Page 0, which is the map in the adapter OrganizationModule builds, keeps the sheet
      // collapsed and not hideable. Every other page makes the sheet hideable and hides it.
      bottomSheet.setHideable(position != 0);
      bottomSheet.setState(position == 0 ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // do nothing
    }
  }

  public static class OrganizationPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragments and iconResIds are parallel arrays indexed by page position, and getItem returns
     * the same fragment instance each time.
     */
    private final Fragment[] fragments;
    private final int[] iconResIds;

    OrganizationPagerAdapter(FragmentManager fm, Fragment[] fragments, int[] iconResIds) {
      super(fm);

      this.fragments = fragments;
      this.iconResIds = iconResIds;
    }

    @Override
    public int getCount() {
      return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments[position];
    }

    int getIconResId(int position) {
      return iconResIds[position];
    }
  }
}

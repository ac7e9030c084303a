/*
 * Holds the geocoder screen's UI state: the search query, the clear-button and hint flags, the
 * selected pager page and the current list of places. Getters turn that state into View
 * visibilities and a drawable id for data binding. Each setter calls notifyPropertyChanged so
 * bound views refresh. The places are kept in a LiveData, and the list and map fragments observe
 * it. The class also listens for page changes on a ViewPager, so selecting a page updates the page
 * index and the button icon.
 */
package app.geocoder;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.databinding.BaseObservable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Place;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

public class GeocoderViewModel extends BaseObservable
        implements ViewPager.OnPageChangeListener, Serializable {

    private boolean showClearButton;
    private String query;
    private int pageIndex;
    private boolean hintShown;
    /**
     * Once page 1 has been selected this stays true, because nothing in this class sets it back to
     * false.
     */
    private boolean listPageShown = false;
    private final MutableLiveData<List<Place>> placesData =
            new MutableLiveData<>(new ArrayList<>());

    public static void setFabIcon(ExtendedFloatingActionButton view, @DrawableRes int resId){
        view.setIconResource(resId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        this.pageIndex = position;
        if (position == 1)
            listPageShown = true;
        // 46 is the page index binding property id
        notifyPropertyChanged(46);
    }

    public int getQueryHintVisibility(){
        // The query hint is hidden whenever the query has text, so it only shows while the search
        // field is empty.
        return StringUtils.isNotEmpty(query)? View.GONE : View.VISIBLE;
    }

    public List<Place> getPlaces() {
        return placesData.getValue();
    }

    public LiveData<List<Place>> getPlacesLiveData(){
        return placesData;
    }

    public int getHintVisibility() {
        return hintShown? VISIBLE : GONE;
    }

    public boolean isListPageShown() {
        return listPageShown;
    }

    public int getClearVisibility(){
        // Both the flag and a non-empty query are needed, so the clear button stays hidden for an
        // empty query even when the flag is on.
        return showClearButton && StringUtils.isNotEmpty(query)? VISIBLE : GONE;
    }

    public int getFabIcon(){
        // Page 0 shows the place icon and any other page shows the list icon; onPageSelected
        // updates pageIndex and triggers this refresh.
        return pageIndex == 0? R.drawable.ic_place : R.drawable.ic_list;
    }

    public String getQuery() {
        return query;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void togglePage(ViewPager pager) {
        // Switches between the first two pages only: from 0 it goes to 1, and from any other page
        // (for example 1 or 2) it goes back to 0.
        pager.setCurrentItem(pager.getCurrentItem() == 0? 1 : 0);
    }

    public void setPlaces(List<Place> places){
        // postValue can be called from any thread and delivers the list on the main thread later,
        // so getPlaces may still return the old list right after this call.
        placesData.postValue(places);
    }

    public void setHintShown(boolean hintShown) {
        this.hintShown = hintShown;
        notifyPropertyChanged(27);
    }

    public void setQuery(String query){
        this.query = query;
        notifyPropertyChanged(43);
    }

    public void setShowClearButton(boolean showClearButton){
        this.showClearButton = showClearButton;
        // 0 notifies all properties
        notifyPropertyChanged(0);
    }

}

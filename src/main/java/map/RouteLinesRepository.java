package map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Holds the polylines of the current route, one list of points per line. RouteLinesDrawerWorker
 * writes them from its background thread; the map reads them through getRoute().
 */
public class RouteLinesRepository {

    private final MutableLiveData<List<List<LatLng>>> route = new MutableLiveData<>();

    /**
     * Callable from any thread; observers see the new lines on the main thread.
     */
    public void setPolyLines(List<List<LatLng>> polyLines) {
        route.postValue(polyLines);
    }

    /**
     * The latest route lines; its value is null until the first route has been drawn.
     */
    public LiveData<List<List<LatLng>>> getRoute() {
        return route;
    }
}

package n3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Converts between {@link l_2} instances and Parcels
 */
public final class u_2 implements Parcelable.Creator {
    /**
     * Ids 2 to 5 are all LatLng, so swapping two cases or two constructor arguments still compiles
     * but puts points in the wrong slots.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = t2.b_2.w(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        // Stays null when id 6 is absent, as the points do for ids 2 to 5.
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
            int header = t2.b_2.p(parcel);
            switch (t2.b_2.h(header)) {
                case 2: {
                    latLng = t2.b_2.b(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    latLng2 = t2.b_2.b(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 4: {
                    latLng3 = t2.b_2.b(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 5: {
                    latLng4 = t2.b_2.b(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 6: {
                    latLngBounds = t2.b_2.b(parcel, header, LatLngBounds.CREATOR);
                    break;
                }
                // Any other id comes here, and a repeated id keeps its last value.
                default: {
                    t2.b_2.v(parcel, header);
                    break;
                }
            }
        }
        t2.b_2.g(parcel, end);
        return new l_2(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new l_2[size];
    }
}

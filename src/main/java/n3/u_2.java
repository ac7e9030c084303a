/*
 * Rebuilds a VisibleRegion from a Parcel using SafeParcelReader. validateObjectHeader gives the
 * end position, and each field header is read and dispatched on its field id. ensureAtEnd then
 * checks that reading stopped at that end before the constructor runs.
 */
package n3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between {@link VisibleRegion} instances and Parcels
 */
public final class u_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        LatLngBounds latLngBounds = null;
        // Field ids 2 to 5 fill four LatLng values in constructor order, and id 6 fills the
        // LatLngBounds. Any field missing from the parcel stays null and is passed to
        // VisibleRegion as null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    latLng2 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 4: {
                    latLng3 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 5: {
                    latLng4 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 6: {
                    latLngBounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                }
                default: {
                    // skipUnknownField moves past the field's stored size, so a parcel with extra
                    // field ids can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Throws SafeParcelReader.ParseException if the read position does not match end, so an
        // overrun is caught before an object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VisibleRegion(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VisibleRegion[size];
    }
}

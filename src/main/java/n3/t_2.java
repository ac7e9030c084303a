/*
 * Rebuilds a j_2 from a Parcel with the same loop as s_2. Each header is read with t2.b_2.p and
 * dispatched on its t2.b_2.h value. Cases 2 through 12 fill eleven locals, among them a LatLng
 * list, an h_2 list and two d_2 values, while any other case goes to t2.b_2.v. After the loop
 * t2.b_2.g is called with the bound, and the locals go to the j_2 constructor in case order.
 */
package n3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Converts between {@link j_2} instances and Parcels
 */
public final class t_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = t2.b_2.w(parcel);
        // Values absent from the parcel keep these initial values: null for the lists and d_2
        // slots, 0 or 0.0f for the numbers, and false for the flags.
        ArrayList<LatLng> latLngs = null;
        float floatValue = 0.0f;
        int intValue = 0;
        float floatValue2 = 0.0f;
        boolean flag = false;
        boolean flag2 = false;
        boolean flag3 = false;
        d_2 firstItem = null;
        d_2 secondItem = null;
        int intValue2 = 0;
        ArrayList<h_2> entries = null;
        while (parcel.dataPosition() < end) {
            int header = t2.b_2.p(parcel);
            switch (t2.b_2.h(header)) {
                case 2: {
                    latLngs = t2.b_2.f(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    floatValue = t2.b_2.n(parcel, header);
                    break;
                }
                case 4: {
                    intValue = t2.b_2.r(parcel, header);
                    break;
                }
                case 5: {
                    floatValue2 = t2.b_2.n(parcel, header);
                    break;
                }
                case 6: {
                    flag = t2.b_2.i(parcel, header);
                    break;
                }
                case 7: {
                    flag2 = t2.b_2.i(parcel, header);
                    break;
                }
                case 8: {
                    flag3 = t2.b_2.i(parcel, header);
                    break;
                }
                case 9: {
                    // Cases 9 and 10 decode with the same d_2.CREATOR; only the case value decides
                    // whether the result fills the first or the second slot.
                    firstItem = t2.b_2.b(parcel, header, d_2.CREATOR);
                    break;
                }
                case 10: {
                    secondItem = t2.b_2.b(parcel, header, d_2.CREATOR);
                    break;
                }
                case 11: {
                    intValue2 = t2.b_2.r(parcel, header);
                    break;
                }
                case 12: {
                    entries = t2.b_2.f(parcel, header, h_2.CREATOR);
                    break;
                }
                // As the last branch, this default needs no break to end the switch.
                default: {
                    t2.b_2.v(parcel, header);
                }
            }
        }
        t2.b_2.g(parcel, end);
        return new j_2(latLngs, floatValue, intValue, floatValue2, flag, flag2, flag3, firstItem, secondItem, intValue2, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new j_2[size];
    }
}

/*
 * Rebuilds an h_2 from a Parcel. It reads headers with t2.b_2.p until the parcel position reaches
 * the bound returned by t2.b_2.w. Headers whose t2.b_2.h value is 2 or 3 set the int or the Float,
 * and every other header goes to t2.b_2.v. It then calls t2.b_2.g with the bound and constructs
 * h_2.
 */
package n3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Converts between {@link h_2} instances and Parcels
 */
public final class s_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = t2.b_2.w(parcel);
        int intValue = 0;
        // If no header maps to 3, this Float stays null, and if none maps to 2 the int stays 0.
        // h_2 receives these defaults as they are.
        Float floatValue = null;
        while (parcel.dataPosition() < end) {
            int header = t2.b_2.p(parcel);
            switch (t2.b_2.h(header)) {
                case 2: {
                    intValue = t2.b_2.r(parcel, header);
                    break;
                }
                case 3: {
                    floatValue = t2.b_2.o(parcel, header);
                    break;
                }
                default: {
                    t2.b_2.v(parcel, header);
                    break;
                }
            }
        }
        t2.b_2.g(parcel, end);
        return new h_2(intValue, floatValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new h_2[size];
    }
}

package com.renredor.deliveries.data.contracts;

import android.content.Context;
import android.net.Uri;

/**
 * Image attached to a media Timeline item, addressed by its URL and hash.
 */
public interface TimelineImage {
    String getUrl();

    String getHash();

    // Creates a Uri for the image
    Uri getUri(Context context);
}

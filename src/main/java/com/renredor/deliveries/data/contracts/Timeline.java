package com.renredor.deliveries.data.contracts;

import org.joda.time.DateTime;

/**
 * According to API (/timeline) each Timeline item can contain either a comment or an image data
 */

public interface Timeline {
    /**
     * Expected values of getKind. A comment item carries getContent, and a media item carries
     * getImage.
     */
    public static final String KIND_COMMENT = "comment";
    public static final String KIND_MEDIA = "media";

    Long getId();

    String getContent();

    DateTime getTimestamp();

    String getKind();

    String getEmail();

    String getName();

    TimelineImage getImage();

}

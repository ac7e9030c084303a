/*
 * Timeline reply: a page of TimelineItem entries plus three comment settings (label, hint and
 * maximum length).
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.TimelineItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * BaseResponse is not Serializable, so its message, code and errors are not written by Java
 * serialization and come back as defaults. The timeline is written only if its runtime Pagination
 * object is serializable.
 */
public class TimelineResponse extends BaseResponse implements Serializable {

    private final Pagination<TimelineItem> timeline;

    @SerializedName("comment_label")
    private final String commentLabel;

    @SerializedName("comment_hint")
    private final String commentHint;

    /**
     * A plain int with no checks here, so zero or negative values pass through unchanged.
     */
    @SerializedName("comment_max_length")
    private final int commentMaxLength;

    public TimelineResponse(Pagination<TimelineItem> timeline,
                            String commentLabel,
                            String commentHint,
                            int commentMaxLength) {
        this.timeline = timeline;
        this.commentLabel = commentLabel;
        this.commentHint = commentHint;
        this.commentMaxLength = commentMaxLength;
    }

    public String getCommentHint() {
        return commentHint;
    }

    public String getCommentLabel() {
        return commentLabel;
    }

    public int getCommentMaxLength() {
        return commentMaxLength;
    }

    public Pagination<TimelineItem> getTimeline() {
        return timeline;
    }
}

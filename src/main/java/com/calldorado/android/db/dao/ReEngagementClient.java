/*
 * Immutable message from the host app, with optional image bytes or an image resource id and a
 * start and end date; ClientTable.insert stores it keyed by name, and toString prints the image
 * only as its byte length.
 */
package com.calldorado.android.db.dao;

import java.util.Arrays;
import java.util.Date;

/**
 * A re-engagement message that the host app set: shown on the aftercall between start and end.
 */
public class ReEngagementClient {

    public final String name;
    public final String url;
    public final String message;
    /**
     * May be null; toString reports a null image as 0 bytes.
     */
    public final byte[] image;
    public final int imageId;
    /**
     * Either date may be null; ClientTable.insert stores a null date as NULL and any other as
     * epoch milliseconds.
     */
    public final Date start;
    public final Date end;

    public ReEngagementClient(String name, String url, String message, byte[] image, int imageId, Date start, Date end) {
        this.name = name;
        this.url = url;
        this.message = message;
        this.image = image;
        this.imageId = imageId;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "ReEngagementClient{name=" + name + ", url=" + url + ", message=" + message + ", imageId=" + imageId
                + ", image=" + (image == null ? 0 : image.length) + " bytes, start=" + start + ", end=" + end + "}";
    }
}

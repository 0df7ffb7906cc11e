package com.lorretec.picker;

import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.media.MediaUriInfo;

/**
 * One image of a media folder.
 */
public class MediaItem extends MediaUriInfo {

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return displayName;
    }

    /**
     * The file path where the media store gives one (before Android 10), else the content uri.
     */
    public String getPath() {
        return TextUtils.isEmpty(data) ? uri.toString() : data;
    }
}

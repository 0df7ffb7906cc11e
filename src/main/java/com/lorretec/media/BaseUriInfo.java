package com.lorretec.media;

import android.net.Uri;
import android.os.Parcel;

/**
 * The uri a media record stands for; it goes first in the record's parcel.
 */
public class BaseUriInfo {
    public Uri uri;

    public BaseUriInfo() {
    }

    public BaseUriInfo(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }
}

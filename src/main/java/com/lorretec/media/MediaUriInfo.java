/*
 * Holds metadata for one media item and carries it across a Parcel: name, MIME type, size,
 * dimensions, timestamps, duration, rotation and a deprecated data path. writeToParcel lets
 * BaseUriInfo write its part first and then appends each field. The Parcel constructor, which
 * CREATOR calls, reads them back in the same order after super(in).
 */
package com.lorretec.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaUriInfo extends BaseUriInfo implements Parcelable {
    public String displayName;
    public String mimeType;
    public int width;
    public int height;
    @Deprecated
    public String data;
    public String relativePath;
    public long size;
    public long dateAdded;
    public long dateModified;
    public long dateTaken;
    public long duration;
    public int rotate;

    public String getData() {
        // Returns "" rather than null when data is unset or empty, so callers can use the result
        // without a null check.
        return TextUtils.isEmpty(data) ? "" : data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public MediaUriInfo() {
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists only this class's own fields; the BaseUriInfo part is not included.
        return "MediaUriInfo{" +
                "displayName='" + displayName + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", data='" + data + '\'' +
                ", relativePath='" + relativePath + '\'' +
                ", size=" + size +
                ", dateAdded=" + dateAdded +
                ", dateModified=" + dateModified +
                ", dateTaken=" + dateTaken +
                ", width=" + width +
                ", height=" + height +
                ", rotate=" + rotate +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    public static final Creator<MediaUriInfo> CREATOR = new Creator<MediaUriInfo>() {
        @Override
        public MediaUriInfo createFromParcel(Parcel in) {
            return new MediaUriInfo(in);
        }

        @Override
        public MediaUriInfo[] newArray(int size) {
            return new MediaUriInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in MediaUriInfo(Parcel) field for field,
        // starting with the super call. Reordering, adding or removing a field on only one side
        // shifts every later value into the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(data);
        dest.writeString(relativePath);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeLong(dateTaken);
        dest.writeLong(duration);
        dest.writeInt(rotate);
    }

    /**
     * readString returns null for a string written as null, so displayName and the other string
     * fields can come back null.
     */
    public MediaUriInfo(Parcel in) {
        super(in);
        displayName = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        data = in.readString();
        relativePath = in.readString();
        size = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        dateTaken = in.readLong();
        duration = in.readLong();
        rotate = in.readInt();
    }
}

/*
 * Holds the outcome of converting one source image: the source Uri, the Uri of the converted file
 * and its output path. It implements Parcelable so lists of results can be passed in Intents and
 * Bundles, writing and reading its three fields in one fixed order.
 */
package com.ixrerix.converter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ConvertResult implements Parcelable {

    /**
     * Starts as an empty string, so a result built from a Uri alone reports no output path rather
     * than null.
     */
    public String outputPath = "";
    public Uri sourceUri;
    public Uri resultUri;

    /**
     * Describes a result with no converted file yet. A null resultUri or an empty output path is
     * what ProcessResultActivity counts as a failure.
     */
    public ConvertResult(Uri uri) {
        sourceUri = uri;
        resultUri = null;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public Uri getResultUri() {
        return resultUri;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (path, source, result) must match the read order in the Parcel
        // constructor, or the fields are read into the wrong slots.
        dest.writeString(outputPath);
        dest.writeParcelable(sourceUri, flags);
        dest.writeParcelable(resultUri, flags);
    }

    public static final Parcelable.Creator<ConvertResult> CREATOR = new Creator<ConvertResult>() {

        @Override
        public ConvertResult createFromParcel(Parcel source) {
            return new ConvertResult(source);
        }

        @Override
        public ConvertResult[] newArray(int size) {
            return new ConvertResult[size];
        }
    };

    public ConvertResult(String path, Uri src, Uri resulted) {
        this.outputPath = path;
        this.sourceUri = src;
        this.resultUri = resulted;
    }

    public ConvertResult(Parcel parcel) {
        outputPath = parcel.readString();
        // Uri's class loader is passed so the parcelled Uri can be rebuilt.
        sourceUri = parcel.readParcelable(Uri.class.getClassLoader());
        resultUri = parcel.readParcelable(Uri.class.getClassLoader());
    }

}

/*
 * Pairs a picked file's Uri with its media info; both are fixed once constructed.
 */
package app.convert.ui;

import android.net.Uri;

import com.lorretec.media.MediaUriInfo;

public class SelectedFile {

    public final Uri uri;

    public final MediaUriInfo info;

    public SelectedFile(Uri uri, MediaUriInfo info) {
        this.uri = uri;
        this.info = info;
    }
}

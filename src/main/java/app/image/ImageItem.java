/*
 * Holds one selected image, identified by its content URI.
 */
package app.image;

import android.net.Uri;

public class ImageItem {
    public Uri uri;
    @Deprecated
    public String path;

    public ImageItem(Uri uri) {
        this.uri = uri;
    }
}

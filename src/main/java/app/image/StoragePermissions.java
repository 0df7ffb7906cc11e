/*
 * Groups the external storage write and read permissions into one array so they can be requested
 * together.
 */
package app.image;

import android.Manifest;

public final class StoragePermissions {
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}

package app.permission.request.runtime;

import app.image.StoragePermissions;

/**
 * The permissions that reading and saving images needs.
 */
public final class ImageMimeTypes {
    public static final String[] IMAGES = StoragePermissions.STORAGE_PERMISSIONS;
}

package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Writes bitmaps into the media store.
 */
public final class ImageSaver {

    /**
     * Joins the parts with "/" and ends with "/": ("Pictures", "IxreRix") gives "Pictures/IxreRix/".
     */
    public static String joinPath(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            path.append(part).append('/');
        }
        return path.toString();
    }

    /**
     * From Android 10 an app reaches shared files only through the media store.
     */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Saves the bitmap as relativePath + fileName, in the format its extension names (png, webp,
     * else jpg). Returns the new image's uri, or null when it could not be written.
     */
    public static Uri save(ContentResolver resolver, Bitmap bitmap, String relativePath, String fileName, int quality) {
        String type = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (type.equals("png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (type.equals("webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, format == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/" + type);
        values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
        values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
        if (isScopedStorage()) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        } else {
            File file = new File(Environment.getExternalStorageDirectory(), relativePath + fileName);
            file.getParentFile().mkdirs();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null && bitmap.compress(format, quality, out)) {
                return uri;
            }
        } catch (IOException e) {
            AppLog.warn("save failed: " + e);
        }
        resolver.delete(uri, null, null);
        return null;
    }
}

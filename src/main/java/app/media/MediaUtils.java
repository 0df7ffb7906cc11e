package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.AppLog;

import com.lorretec.media.MediaUriInfo;

public final class MediaUtils {

    /**
     * The uri's row as a MediaUriInfo: each column that the provider has fills its field. A uri
     * that cannot be queried gives an info holding the uri and the resolver's type alone.
     */
    public static MediaUriInfo queryMediaInfo(ContentResolver resolver, Uri uri) {
        MediaUriInfo info = new MediaUriInfo();
        info.uri = uri;
        info.setMimeType(resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                info.setDisplayName(getString(cursor, "_display_name", null));
                info.setMimeType(getString(cursor, "mime_type", info.mimeType));
                info.setData(getString(cursor, "_data", null));
                info.setRelativePath(getString(cursor, "relative_path", null));
                info.setSize(getLong(cursor, "_size"));
                info.setDateAdded(getLong(cursor, "date_added"));
                info.setDateModified(getLong(cursor, "date_modified"));
                info.setDateTaken(getLong(cursor, "datetaken"));
                info.setWidth((int) getLong(cursor, "width"));
                info.setHeight((int) getLong(cursor, "height"));
            }
        } catch (Exception e) {
            AppLog.warn("queryMediaInfo: " + e);
        }
        return info;
    }

    /**
     * The file path behind the uri: a file uri's own path, else the provider's _data column; null
     * when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            AppLog.warn("getPath: " + e);
        }
        return null;
    }

    private static String getString(Cursor cursor, String column, String fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}

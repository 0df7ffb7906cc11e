/*
 * Queries MediaStore images and groups them into folders for a picker. queryFolders builds an
 * optional mime-type and path filter, reads the rows newest first and turns each row into a
 * MediaItem. Each item goes under a MediaFolder whose name and path come from getParentFolder
 * before Android 10 and from splitFileName from Android 10 on, as isLegacyStorage decides. Without
 * a path filter it also puts a folder with every item first, and that folder shares the same
 * MediaItem objects as the per-folder lists.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.ixrerix.heicconverter.R;

import java.io.File;
import java.util.ArrayList;

public final class MediaFolderLoader {

    /**
     * Returns the parent directory's name and absolute path, or two empty strings when the path is
     * empty, the file is missing or empty, or it has no parent; /sdcard/DCIM/Camera/a.heic gives
     * Camera and /sdcard/DCIM/Camera.
     */
    public static String[] getParentFolder(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    return new String[]{parentFile.getName(), parentFile.getAbsolutePath()};
                }
                return new String[]{"", ""};
            }
            return new String[]{"", ""};
        }
        return new String[]{"", ""};
    }

    /**
     * Returns the last non-empty path segment as the name and the whole input unchanged as the
     * path; DCIM/Camera/ gives Camera because String.split drops the trailing empty segment, and
     * an input with no separator is both name and path.
     */
    public static String[] splitFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return new String[]{"", ""};
        }
        String name = filePath;
        String path = filePath;
        if (filePath.contains(File.separator)) {
            name = "";
            String[] split = filePath.split(File.separator);
            int len = split.length;
            if (len > 0) {
                name = split[len - 1];
                if (TextUtils.isEmpty(name) && (len = len - 2) >= 0) {
                    name = split[len];
                }
            }
        }
        return new String[]{name, path};
    }

    // Before Android 10 the file path is read from _data, later from relative_path
    public static boolean isLegacyStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    public static ArrayList<MediaFolder> queryFolders(Context context, String mime_type, String contains) {
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        // A filter that already has a % at either end is used as given, while Camera becomes
        // %Camera% so the LIKE matches it anywhere in the path.
        if (!TextUtils.isEmpty(contains) && !contains.startsWith("%") && !contains.endsWith("%")) {
            contains = "%" + contains + "%";
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String pathColumn = isLegacyStorage() ? "_data" : "relative_path";
        String where = null;
        String[] bindArgs = null;
        // With neither filter, the selection and its arguments stay null and every image is
        // returned; with both, the selection is mime_type=? AND <pathColumn> like ?, with the
        // arguments in that order.
        if (!TextUtils.isEmpty(contains) || !TextUtils.isEmpty(mime_type)) {
            StringBuilder wheres = new StringBuilder();
            ArrayList<String> binds = new ArrayList<>();
            if (!TextUtils.isEmpty(mime_type)) {
                wheres.append("mime_type").append("=?");
                binds.add(mime_type);
            }
            if (!TextUtils.isEmpty(contains)) {
                if (wheres.length() > 0) {
                    wheres.append(" AND ");
                }
                wheres.append(pathColumn).append(" like ? ");
                binds.add(contains);
            }
            where = wheres.toString();
            bindArgs = binds.toArray(new String[0]);
        }

        ArrayList<String> columns = new ArrayList<>();
        columns.add("_id");
        columns.add("_display_name");
        columns.add("_size");
        columns.add("mime_type");
        columns.add("date_added");
        columns.add("date_modified");
        columns.add(pathColumn);
        columns.add("width");
        columns.add("height");

        String[] projection = columns.toArray(new String[columns.size()]);

        // Newest first by date added, which sets the item order inside each folder and in the
        // leading folder.
        Cursor cursor = contentResolver.query(uri, projection, where, bindArgs, "date_added DESC");
        if (cursor == null) {
            return null;
        }
        ArrayList<MediaFolder> folders = new ArrayList<>();
        ArrayList<MediaItem> infos = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
            String type = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
            String parent = "";
            // The _id is read as text and parsed back to a long to build the item's content URI.
            Uri item_uri = ContentUris.withAppendedId(uri, Long.parseLong(id));
            String data;
            String relativePath;
            if (isLegacyStorage()) {
                data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                relativePath = "";
            } else {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow("relative_path"));
                data = "";
            }
            String path = "";
            if (!TextUtils.isEmpty(data)) {
                String[] split = getParentFolder(data);
                parent = split[0];
                path = split[1];
            }
            // In a given storage mode only one of data and relativePath can be non-empty, so at
            // most one of these branches sets the folder.
            if (!TextUtils.isEmpty(relativePath)) {
                String[] split = splitFileName(relativePath);
                parent = split[0];
                path = split[1];
            }
            MediaItem item = new MediaItem(item_uri);
            long len = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
            long date_added = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
            long date_modified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
            item.setDisplayName(name);
            item.setSize(len);
            item.setMimeType(type);
            item.setDateAdded(date_added);
            item.setDateModified(date_modified);
            item.setData(data);
            item.setRelativePath(relativePath);
            int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
            item.setWidth(width);
            item.setHeight(height);
            infos.add(item);
            MediaFolder folder = new MediaFolder();
            folder.name = parent;
            folder.path = path;
            // The lookup goes through MediaFolder's equals; a new folder is stored only when no
            // equal one is listed yet, otherwise the item joins the list of the folder already
            // there.
            int index = folders.indexOf(folder);
            if (index == -1) {
                ArrayList<MediaItem> folderItems = new ArrayList<>();
                folderItems.add(item);
                folder.items = folderItems;
                folders.add(folder);
            } else {
                folders.get(index).items.add(item);
            }
        }
        // The leading folder is added only when rows were read and no path filter was given, and
        // it takes the full item list in query order.
        if (cursor.getCount() > 0 && infos.size() > 0 && TextUtils.isEmpty(contains)) {
            MediaFolder recentFolder = new MediaFolder();
            recentFolder.name = context.getString(R.string.recently);
            recentFolder.path = "";
            recentFolder.items = infos;
            folders.add(0, recentFolder);
        }
        cursor.close();
        return folders;
    }
}

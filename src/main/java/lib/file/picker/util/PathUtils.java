/*
 * True for null, empty or whitespace-only paths, such as "  ".
 */
package lib.file.picker.util;

import android.text.TextUtils;

public final class PathUtils {

    public static boolean isEmptyPath(String path) {
        return TextUtils.isEmpty(path) || TextUtils.isEmpty(path.trim());
    }
}

/*
 * Gives three forms of one Pictures subfolder path: a joined relative path for saving, a display
 * path and a plain relative path.
 */
package app.image;

import android.content.Context;
import android.os.Environment;

import app.util.ImageSaver;

import com.ixrerix.heicconverter.R;

import java.io.File;

public final class SaveDirs {

    /**
     * Built by ImageSaver.joinPath, so the separator handling follows that method rather than
     * File.separator.
     */
    public static String getDefaultSaveDir() {
        return ImageSaver.joinPath(Environment.DIRECTORY_PICTURES, "IxreRix");
    }

    /**
     * 显示在手机存储路径中
     */
    public static String getStorageSaveDir(Context context) {
        // For display only: the localized phone-storage label in front, and a trailing separator
        // at the end.
        return context.getString(R.string.cl_phone_storage) + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "IxreRix" + File.separator;
    }

    public static String getRelativeSaveDir() {
        return Environment.DIRECTORY_PICTURES + File.separator + "IxreRix";
    }
}

package lib.file.picker;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Lets folders through, and files whose name ends with one of the extensions (all files when
 * there are none).
 */
public class FileTypeFilter implements FileFilter {

    private final String[] types;

    public FileTypeFilter(String[] types) {
        this.types = types;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || types == null || types.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String type : types) {
            if (name.endsWith(type.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}

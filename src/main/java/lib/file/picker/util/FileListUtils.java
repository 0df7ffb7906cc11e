package lib.file.picker.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileListUtils {

    /**
     * The folder's entries that the filter lets through, folders first, each group by name.
     */
    public static List<File> listFiles(File dir, FileFilter filter) {
        File[] found = dir.listFiles(filter);
        List<File> files = found == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(found));
        files.sort((a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        return files;
    }
}

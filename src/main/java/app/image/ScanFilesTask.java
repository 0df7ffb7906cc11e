/*
 * Turns a list of file paths into SelectedFile entries off the main thread and hands them to a
 * MainFragment. doInBackground keeps only paths that exist and that HeicUtils accepts, and builds
 * a MediaUriInfo from each file; onPostExecute passes the result on if the fragment can still be
 * reached.
 */
package app.image;

import android.net.Uri;
import android.os.AsyncTask;

import app.convert.ui.MainFragment;
import app.convert.ui.SelectedFile;

import com.lorretec.media.MediaUriInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScanFilesTask extends AsyncTask<Void, Integer, ArrayList<SelectedFile>> {
    public final ArrayList<String> filePaths;
    /**
     * A weak reference lets the fragment be collected while the task runs; a collected fragment
     * simply gets no result.
     */
    public final WeakReference<MainFragment> listenerRef;

    public ScanFilesTask(MainFragment listener, ArrayList<String> filePaths) {
        this.listenerRef = new WeakReference<>(listener);
        this.filePaths = filePaths;
    }

    @Override
    public ArrayList<SelectedFile> doInBackground(Void... voids) {
        // A null or empty input gives null, while an input with no HEIC files gives an empty list.
        if (filePaths == null || filePaths.size() <= 0) {
            return null;
        }
        ArrayList<SelectedFile> files = new ArrayList<>();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (file.exists() && HeicUtils.isHeicFile(filePath)) {
                MediaUriInfo uriInfo = new MediaUriInfo();
                uriInfo.setDisplayName(file.getName());
                uriInfo.setData(file.getAbsolutePath());
                uriInfo.setDateModified(file.lastModified());
                uriInfo.setSize(file.length());
                files.add(new SelectedFile(Uri.fromFile(file), uriInfo));
            }
        }
        return files;
    }

    @Override
    public void onPostExecute(ArrayList<SelectedFile> files) {
        super.onPostExecute(files);
        MainFragment listener = listenerRef.get();
        if (listener != null) {
            listener.onFilesSelected(files);
        }
    }
}

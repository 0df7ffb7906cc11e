/*
 * Checks one content URI in the background and reports it to a MainFragment as a SelectedFile if
 * HeicUtils treats it as HEIC.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.convert.ui.MainFragment;
import app.convert.ui.SelectedFile;
import app.media.MediaUtils;

import com.lorretec.media.MediaUriInfo;

import java.lang.ref.WeakReference;

public class SingleMediaTask extends AsyncTask<Void, Integer, SelectedFile> {
    public final Uri uri;
    public final WeakReference<MainFragment> listenerRef;

    public SingleMediaTask(MainFragment listener, Uri uri) {
        this.listenerRef = new WeakReference<>(listener);
        this.uri = uri;
    }

    @Override
    public SelectedFile doInBackground(Void... voids) {
        // The fragment is read here, off the main thread, only to reach its Context; once it is
        // collected or detached, the task returns null.
        MainFragment listener = listenerRef.get();
        if (listener == null) return null;
        Context context = listener.getContext();
        if (context == null || uri == null) return null;
        ContentResolver resolver = context.getContentResolver();
        // The info is queried before the HEIC check, so it is fetched even for URIs that are then
        // rejected with null.
        MediaUriInfo uriInfo = MediaUtils.queryMediaInfo(resolver, uri);
        if (HeicUtils.isHeicUri(resolver, uri)) {
            return new SelectedFile(uri, uriInfo);
        }
        return null;
    }

    @Override
    public void onPostExecute(SelectedFile file) {
        super.onPostExecute(file);
        MainFragment listener = listenerRef.get();
        if (listener != null) {
            listener.onFileSelected(file);
        }
    }
}

/*
 * Shows the images already saved to the app's output folder as a three-column grid with share and
 * open actions. onViewCreated builds the adapter and grid, shows the save path, and calls
 * loadImages(). That method queries the folder on an AsyncTask when storage permission is held and
 * passes the items to showImages(). On each resume, results waiting in ConvertResultStore are
 * taken and given to the adapter to badge newly converted items, and the folder is queried again.
 */
package app.convert.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.MediaActions;
import app.image.MediaFolderLoader;
import app.image.SaveDirs;
import app.image.StoragePermissions;
import app.util.AppLog;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.ixrerix.converter.ConvertResult;
import com.ixrerix.heicconverter.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class ConvertedFragment extends Fragment {

    private RecyclerView recyclerView;
    private ImageAdapter imageAdapter;
    private View emptyView;
    private TextView storagePathView;

    /**
     * Shows the hint whenever the adapter is missing or has no items.
     */
    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }

        if (imageAdapter != null && imageAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void loadImages() {
        if (MediaActions.hasPermissions(getContext(), StoragePermissions.STORAGE_PERMISSIONS)) {
            LoadImagesTask task = new LoadImagesTask(this);
            task.execute();
        } else {
            // Without permission the grid keeps whatever it showed before, and nothing is retried
            // here.
            AppLog.log("permission not allowed.");
        }
    }

    public void showImages(ArrayList<MediaItem> items) {
        // A task that finishes while the view fields are unset has its result dropped.
        if (recyclerView == null || imageAdapter == null) {
            return;
        }

        imageAdapter.setItems(items);
        imageAdapter.notifyDataSetChanged();

        updateEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_converted, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        ConvertResultStore store = ConvertResultStore.getInstance();
        // Before onViewCreated has set the adapter, the results stay in the store, because
        // takeResults() would clear them.
        if (store.hasResults() && imageAdapter != null) {
            ArrayList<ConvertResult> results = store.takeResults();
            // Results are set before the reload, so the badges are ready when showImages() rebinds
            // the fresh items.
            imageAdapter.setConvertResults(results);
            updateEmptyView();

            loadImages();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();

        // The 3 sizes thumbnail height through LayoutUtils.thumbHeight and matches the grid's
        // column count below.
        imageAdapter = new ImageAdapter(3);
        imageAdapter.setOnImageAdapterListener(new ImageAdapter.OnImageActionListener() {
            @Override
            public void onShareClick(MediaItem item) {
                MediaActions.shareImage(getContext(), item.getPath(), "");
            }

            @Override
            public void onImageClick(MediaItem item) {
                MediaActions.openImage(getContext(), item.getPath(), "");
            }
        });
        emptyView = view.findViewById(R.id.hint_layout);
        storagePathView = view.findViewById(R.id.storage);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Adds 1dp on every side of every cell, so neighbouring thumbnails end up 2dp apart.
        int spacing = LayoutUtils.dpToPx(context, 1);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = spacing;
                outRect.bottom = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });
        recyclerView.setAdapter(imageAdapter);

        final String pathFormat = "%s: %s";
        // Produces a line of the form "<save path label>: <storage dir>".
        String path = String.format(Locale.getDefault(), pathFormat, context.getString(R.string.cl_save_path), SaveDirs.getStorageSaveDir(context));
        storagePathView.setText(path);

        loadImages();
    }

    /**
     * Static and holding only a weak reference, so a running query does not keep a destroyed
     * fragment in memory.
     */
    private static class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {

        private final WeakReference<ConvertedFragment> fragmentRef;

        public LoadImagesTask(ConvertedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected ArrayList<MediaItem> doInBackground(Void... voids) {
            ArrayList<MediaItem> empty = new ArrayList<>();
            ConvertedFragment fragment;
            // If the fragment is already gone, an empty list is returned, and onPostExecute skips
            // it as well.
            if (fragmentRef == null || (fragment = fragmentRef.get()) == null) {
                return empty;
            }

            // Only the first matching folder is used. With no folders, or a folder whose items are
            // null, the empty list is returned, so showImages() never receives null.
            ArrayList<MediaFolder> folders = MediaFolderLoader.queryFolders(fragment.getContext(), "", SaveDirs.getRelativeSaveDir());
            ArrayList<MediaItem> finalItems = null;
            if (folders != null && folders.size() > 0) {
                MediaFolder folder = folders.get(0);
                finalItems = folder.items;
            }

            return finalItems == null ? empty : finalItems;
        }

        @Override
        protected void onPostExecute(ArrayList<MediaItem> mediaItems) {
            super.onPostExecute(mediaItems);

            ConvertedFragment fragment;
            if (fragmentRef != null && (fragment = fragmentRef.get()) != null) {
                fragment.showImages(mediaItems);
            }
        }
    }
}

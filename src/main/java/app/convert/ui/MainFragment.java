/*
 * Main screen where the user collects image files and starts a conversion. Tapping the add button
 * or the empty hint checks storage permission, asking first if needed, then opens a picker: the
 * system document picker on Android 10 and later, or an in-app .heic/.heif picker below that.
 * onActivityResult passes the returned Uri or paths to a background task behind a progress dialog.
 * onFileSelected and onFilesSelected hide the dialog, add files to FileAdapter and switch between
 * list and hint. Convert opens ConvertConfigDialog, whose confirm button sends every listed Uri
 * with the chosen type and quality to ProcessResultActivity.
 */
package app.convert.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.picker.FilePickerBuilder;
import app.image.MediaActions;
import app.image.ScanFilesTask;
import app.image.SingleMediaTask;
import app.image.StoragePermissions;
import app.permission.request.MediaPicker;
import app.permission.request.runtime.ImageMimeTypes;
import app.permission.request.runtime.PickerRequest;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrerix.heicconverter.R;
import com.ixrerix.ui.ProcessResultActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener {

    private View hintLayout;

    private FloatingActionButton fabAdd;

    private Button convertButton;

    private FileAdapter adapter;

    private RecyclerView fileList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 and 667 are the request codes set in pickFiles(), and any result carrying a data
        // intent is processed.
        if (requestCode == 666 && data != null) {
            // SAF picker result (Android 10+)
            Uri uri = data.getData();
            showProgress();
            // Only the single Uri from getData() is read, matching the single selection the
            // document picker is opened with.
            new SingleMediaTask(this, uri).execute();
        } else if (requestCode == 667 && data != null) {
            // Legacy picker result (Android < 10)
            ArrayList<String> files = data.getStringArrayListExtra("paths");
            if (files != null && files.size() > 0) {
                showProgress();
                new ScanFilesTask(this, files).execute();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void pickFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                // Any type is offered, so this picker does not restrict selection to HEIC files.
                intent.setType("*/*");
                startActivityForResult(intent, 666);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below Android 10, the in-app picker lists only these extensions and allows one file
            // at a time.
            FilePickerBuilder picker = new FilePickerBuilder();
            picker.withFragment(this);
            picker.withRequestCode(667);
            picker.withMultipleSelection(false);
            picker.withExtensions(new String[]{".heic", ".heif"});
            picker.start();
        }
    }

    /**
     * A null file or a missing adapter still dismisses progress and refreshes visibility.
     */
    public void onFileSelected(SelectedFile file) {
        hideProgress();
        if (file != null && adapter != null) {
            adapter.addFile(file);
        }
        updateVisibility();
    }

    public void onFilesSelected(ArrayList<SelectedFile> files) {
        hideProgress();
        if (files != null && files.size() > 0 && adapter != null) {
            adapter.addFiles(files);
        }
        updateVisibility();
    }

    /**
     * Returns early if the view is not built yet. The hint shows exactly when there is no adapter
     * or no file, and the list takes the opposite state.
     */
    private void updateVisibility() {
        if (hintLayout == null || fileList == null) {
            return;
        }

        if (adapter == null) {
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(adapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
        }

        fileList.setVisibility(hintLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    private void onPermissionsGranted(List<?> permissions) {
        pickFiles();
    }

    private void startConvert() {
        Context context = getContext();
        if (context == null || adapter == null) {
            return;
        }

        // This is the adapter's own list, so files added or removed while the dialog is open are
        // included when the user confirms.
        ArrayList<SelectedFile> selected = adapter.getFiles();
        if (selected != null && selected.size() > 0) {
            final ConvertConfigDialog dialog = new ConvertConfigDialog(context);
            dialog.setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The dialog has been shown by the time this runs, so both getters read the
                    // user's choice; for example, a slider at 75 gives quality 80.
                    int quality = dialog.getQuality();
                    String mime = dialog.getSelectedMimeType();
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (SelectedFile file : selected) {
                        uris.add(file.uri);
                    }

                    ProcessResultActivity.start(getActivity(), uris, mime, quality);
                }
            });
            dialog.show();
            startActivity(new Intent(context, ProcessResultActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hintLayout = view.findViewById(R.id.hint_layout);
        fabAdd = view.findViewById(R.id.fab);
        convertButton = view.findViewById(R.id.convert);
        fileList = view.findViewById(R.id.recyclerView);

        adapter = new FileAdapter();
        adapter.setAdapterListener(new FileAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(SelectedFile file) {
                adapter.removeFile(file);
                updateVisibility();
            }
        });
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        fileList.setAdapter(adapter);

        hintLayout.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
        convertButton.setOnClickListener(this);

        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        if (v == fabAdd || v == hintLayout) {
            requestPermissionsAndPick();
        } else if (v == convertButton) {
            if (convertButton.isEnabled()) {
                startConvert();
            }
        }
    }

    private ProgressDialog progressDialog;

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A single ProgressDialog is created lazily and reused for every pick.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.show();
    }

    private void requestPermissionsAndPick() {
        // With permission already held, the picker opens directly.
        if (MediaActions.hasPermissions(getContext(), StoragePermissions.STORAGE_PERMISSIONS)) {
            pickFiles();
            return;
        }

        // Otherwise permission is requested through MediaPicker for image types; granting opens
        // the picker, and denial does nothing.
        PickerRequest request = MediaPicker.with(this).newRequest().forTypes(ImageMimeTypes.IMAGES);
        request.onGranted(this::onPermissionsGranted);
        request.onDenied(permissions -> {
        });
        request.start();
    }
}

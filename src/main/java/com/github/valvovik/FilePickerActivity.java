/*
 * Lets the user browse folders and pick files, driven by a FilePickerConfig passed under the
 * "param" extra. The chosen absolute paths come back as an activity result. onCreate themes and
 * builds the screen, lists the start folder through FileListUtils with a FileTypeFilter, and wires
 * the listeners. Taps either reload files for another folder or change selectedPaths, and
 * returnResult packs selectedPaths and the shown path into the result intent.
 */
package com.github.valvovik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixrerix.heicconverter.R;

import lib.file.picker.FileListAdapter;
import lib.file.picker.FilePickerConfig;
import lib.file.picker.FileTypeFilter;
import lib.file.picker.util.FileListUtils;
import lib.file.picker.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends AppCompatActivity {

    public EmptyRecyclerView recyclerView;
    public TextView pathText;
    public Button addButton;
    public View backView;
    public View emptyView;

    public Toolbar toolbar;

    public boolean allSelected ;
    public FilePickerConfig config;

    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public List<File> files;
    public String currentPath;
    public FileTypeFilter fileFilter;
    public FileListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config must be read first: setTheme runs before super.onCreate so the theme applies
        // to the inflated layout, and initViews and the mode setup both read config.
        config = (FilePickerConfig) getIntent().getExtras().getSerializable("param");
        setTheme(config.getTheme());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lfile_picker);
        initViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupToolbar();
        applyModeVisibility();
        // Outside choose mode the button keeps the OK label and stays enabled.
        if (config.isChooseMode()) {
            updateAddButtonText(selectedPaths.size());
        }

        // When storage is not mounted the method returns here, so currentPath, files and adapter
        // stay null and no listeners are attached. navigateToParent returns false on the null
        // path, which lets back close the screen.
        if (!isStorageMounted()) {
            Toast.makeText(this, R.string.lfile_NotFoundPath, Toast.LENGTH_SHORT).show();
            return;
        }

        currentPath = config.getPath();
        // A missing start path falls back to the external storage root, which is also where
        // navigateToParent stops going up.
        if (PathUtils.isEmptyPath(currentPath)) {
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        pathText.setText(currentPath);

        // Initialize file filter
        fileFilter = new FileTypeFilter(config.getFileTypes());

        // Initialize adapter
        files = FileListUtils.listFiles(new File(currentPath), fileFilter);
        adapter = new FileListAdapter(
                files,
                this,
                fileFilter,
                config.isMutilyMode(),
                config.isGreater(),
                config.getFileSize()
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        initListeners();
    }

    public final boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    // region Listeners

    public final void initListeners() {
        backView.setOnClickListener(v -> {navigateToParent();});

        adapter.setOnItemClickListener(position -> {
            // In multi mode a folder tap enters the folder, clears select-all and relabels the
            // button, while a file tap toggles its absolute path in selectedPaths. For example,
            // with maxNum 3 a fourth file is still added and only a toast warns; returnResult then
            // refuses to return until one is removed.
            if (config.isMutilyMode()) {
                if (files.get(position).isDirectory()) {
                    enterDirectory(position);
                    adapter.setSelectAll(false);
                    allSelected = false;
                    onFileListChanged();
                    addButton.setText(getString(R.string.done));
                } else {
                    if (selectedPaths.contains(files.get(position).getAbsolutePath())) {
                        selectedPaths.remove(files.get(position).getAbsolutePath());
                    } else {
                        selectedPaths.add(files.get(position).getAbsolutePath());
                    }
                    updateAddButtonText(selectedPaths.size());
                    if (config.getMaxNum() > 0 && selectedPaths.size() > config.getMaxNum()) {
                        Toast.makeText(FilePickerActivity.this, R.string.lfile_OutSize, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // In single mode, a file tap in choose mode adds its path and returns at once.
                // Outside choose mode, files cannot be picked and only a tip is shown.
                if (files.get(position).isDirectory()) {
                    enterDirectory(position);
                } else if (config.isChooseMode()){
                    selectedPaths.add(files.get(position).getAbsolutePath());
                    returnResult();
                } else {
                    Toast.makeText(FilePickerActivity.this, R.string.lfile_ChooseTip, Toast.LENGTH_SHORT).show();
                }
            }
        });

        addButton.setOnClickListener(v -> {
            // Outside choose mode the button always returns, even with an empty selection. In
            // choose mode at least one path is needed, otherwise the configured not-found text or
            // the default message is shown.
            if (!config.isChooseMode() || selectedPaths.size() >= 1) {
                returnResult();
            } else {
                String tip = config.getNotFoundFiles();
                if (TextUtils.isEmpty(tip)) {
                    Toast.makeText(FilePickerActivity.this, R.string.lfile_NotFoundBooks, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FilePickerActivity.this, tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    // endregion


    public final void enterDirectory(int position) {
        // selectedPaths is left untouched here, so picks made in one folder are kept after
        // entering a subfolder.
        currentPath = files.get(position).getAbsolutePath();
        updatePathText(currentPath);
        files = FileListUtils.listFiles(new File(currentPath), fileFilter);
        adapter.updateFiles(files);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    public final void updatePathText(String path) {
        pathText.setText(path);
    }

    public final void setupToolbar() {
        setTitle(TextUtils.isEmpty(config.getTitle())? "" : config.getTitle());
        if (config.getTitleStyle() != 0) {
            toolbar.setTitleTextAppearance(this, config.getTitleStyle());
        }
        if (config.getTitleColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the colours in config must be valid colour strings.
            toolbar.setTitleTextColor(Color.parseColor(config.getTitleColor()));
        }
        if (config.getBackgroundColor() != null) {
            toolbar.setBackgroundColor(Color.parseColor(config.getBackgroundColor()));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recylerview);
        pathText = findViewById(R.id.tv_path);
        backView = findViewById(R.id.tv_back);
        addButton = findViewById(R.id.btn_addbook);
        emptyView = findViewById(R.id.empty_view);
        toolbar = findViewById(R.id.toolbar);

        if (config.getAddText() != null) addButton.setText(config.getAddText());
    }

    /**
     * Returns false when no path was set (storage not mounted), at the external storage root or
     * when there is no parent, which lets onBackPressed close the screen.
     */
    public final boolean navigateToParent() {
        if (currentPath == null) {
            return false;
        }
        File dir = new File(currentPath);
        // Going up stops at the external storage root even though it has a parent, and getParent
        // returns null at the filesystem root.
        if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(dir.getAbsolutePath())){
            return false;
        }
        String parent = dir.getParent();
        if (parent == null) {
            return false;
        }
        currentPath = parent;
        files = FileListUtils.listFiles(new File(currentPath), fileFilter);
        adapter.updateFiles(files);
        adapter.setSelectAll(false);

        onFileListChanged();
        addButton.setText(getString(R.string.lfile_Selected));
        recyclerView.scrollToPosition(0);
        updatePathText(currentPath);

        // Unlike enterDirectory, moving up drops every selected path. The button label ends as the
        // configured add text or the default selected label.
        selectedPaths.clear();
        if (config.getAddText() != null) addButton.setText(config.getAddText());
        else addButton.setText(R.string.lfile_Selected);
        return true;
    }

    /**
     * Does nothing here. It is public and not final, and runs after the list is reloaded when
     * going up or when entering a folder in multi mode.
     */
    public void onFileListChanged() {
    }

    @Override
    public void onBackPressed() {
        if (!navigateToParent()) {
            exit();
        }
    }

    /**
     * Multi plus choose mode keeps the button; choose mode without multi hides it. Outside choose
     * mode the button shows OK and multi mode is switched off, so item taps take the single-mode
     * branch.
     */
    public final void applyModeVisibility() {

        if(!config.isMutilyMode()){
            addButton.setVisibility(View.GONE);
        }
        if(!config.isChooseMode()){
            addButton.setVisibility(View.VISIBLE);
            addButton.setText(getString(R.string.lfile_OK));
            config.setMutilyMode(false);
        }
    }


    /**
     * With no configured add text and a count of 2, the label becomes the done string followed by
     * "(2)". A count of 0 or below disables the button and shows the bare label.
     */
    public final void updateAddButtonText(int count) {
        String addText;
        if (TextUtils.isEmpty(config.getAddText())) {
            addText = getString(R.string.done);
        } else {
            addText = config.getAddText();
        }
        if (count > 0) {
            addButton.setEnabled(true);
            addText = String.format(Locale.getDefault(), "%s(%d)", addText, count);
        } else {
            addButton.setEnabled(false);
        }
        addButton.setText(addText);
    }

   // region Return result
   public final void returnResult() {
        // The max check applies only in choose mode with a positive maxNum. The result carries the
        // selection under "paths" and the trimmed path label under "path".
        if (config.isChooseMode()
                && config.getMaxNum() > 0
                && selectedPaths.size() > config.getMaxNum()) {
            Toast.makeText(FilePickerActivity.this, R.string.lfile_OutSize, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("paths", selectedPaths);
        data.putExtra("path",pathText.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    public final void exit() {
        finish();
    }
    // endregion
}

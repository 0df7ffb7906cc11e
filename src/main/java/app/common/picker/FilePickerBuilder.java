/*
 * Collects a host fragment, a request code and picker options, then start() launches
 * FilePickerActivity for a result. The config is created once per builder and is changed in place
 * by each with call, so it is sent as it stands when start() runs.
 */
package app.common.picker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.github.valvovik.FilePickerActivity;
import com.ixrerix.heicconverter.R;

import lib.file.picker.FilePickerConfig;

/**
 * Opens FilePickerActivity from a fragment for a result, with its FilePickerConfig under "param".
 */
public class FilePickerBuilder {

    private Fragment fragment;
    private int requestCode;
    private final FilePickerConfig config = new FilePickerConfig();

    public FilePickerBuilder() {
        // Every picker opened through this builder uses the LFileTheme style unless the config is
        // changed later.
        config.setTheme(R.style.LFileTheme);
    }

    public FilePickerBuilder withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public FilePickerBuilder withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FilePickerBuilder withMultipleSelection(boolean multiple) {
        config.setMutilyMode(multiple);
        // Single selection caps the count at 1; multiple selection stores 0 in maxNum.
        config.setMaxNum(multiple ? 0 : 1);
        return this;
    }

    public FilePickerBuilder withExtensions(String[] extensions) {
        config.setFileTypes(extensions);
        return this;
    }

    public void start() {
        // withFragment must have been called before start(), because the fragment supplies both
        // the context and the result target; requestCode is 0 if never set.
        Intent intent = new Intent(fragment.getContext(), FilePickerActivity.class);
        intent.putExtra("param", config);
        fragment.startActivityForResult(intent, requestCode);
    }
}

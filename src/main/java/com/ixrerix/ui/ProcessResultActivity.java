/*
 * Runs a HeicConvertTask over the Uris passed by start(), showing progress and then a summary with
 * a button that closes the screen. updateProgress and showResults are the public entry points for
 * reporting back to the screen. Results are always added to ConvertResultStore, which MainActivity
 * checks when this screen returns. Leaving mid-run asks for confirmation, and both the exit path
 * and onDestroy cancel the task.
 */
package com.ixrerix.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.image.FeedbackUtils;
import app.image.HeicConvertTask;
import app.image.MediaActions;
import app.convert.ui.ConvertResultStore;
import app.rate.dialog.OnRateListener;
import app.rate.dialog.RateDialog;
import app.rate.dialog.RateDialogHelper;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixrerix.converter.ConvertResult;
import com.ixrerix.heicconverter.R;

import java.util.ArrayList;
import java.util.Locale;

public class ProcessResultActivity extends AppCompatActivity {

    public CircleProgressBar progressBar;
    public TextView infoText;
    public Button viewButton;
    public HeicConvertTask convertTask;

    public ArrayList<Uri> uris;
    public String mimeType;
    public int quality;

    /**
     * Each call creates a new task and replaces the field, which onBackPressed and onDestroy use to
     * cancel.
     */
    public final void startConvert() {
        // quality falls back to 80 in onCreate when the Intent carries none.
        convertTask = new HeicConvertTask(this, uris, mimeType, quality);
        convertTask.execute();
    }

    public void showResults(ArrayList<ConvertResult> results) {
        // Results are stored before the isFinishing check, so they reach the store even when the
        // screen is already closing.
        ConvertResultStore.getInstance().addResults(results);
        if (isFinishing()) {
            return;
        }
        // A null or empty list changes nothing: the view button stays invisible and no rate dialog
        // appears.
        if (results != null && results.size() > 0) {
            int count = 0;
            for (ConvertResult result : results) {
                // A result fails if it lacks either the result Uri or the output path. For
                // example, 5 results with 2 failures format the message with 3 and 2.
                if (result.getResultUri() == null || TextUtils.isEmpty(result.getOutputPath())) {
                    count++;
                }
            }
            String msg;
            final boolean allSuccess = count == 0;
            if (allSuccess) {
                msg = getString(R.string.cl_success);
            } else {
                msg = String.format(Locale.getDefault(), getString(R.string.cl_format_result_message),
                        results.size() - count, count);
            }
            infoText.setText(msg);

            // Once visible, this button also lets onBackPressed finish without asking.
            viewButton.setVisibility(View.VISIBLE);

            final Activity activity = this;
            RateDialogHelper.show(this, R.mipmap.ic_launcher, getString(R.string.cl_rate_content), new OnRateListener() {
                @Override
                public void onRate(RateDialog dialog, float score) {
                    // A score of 4 or more marks the app as rated and opens its store page. Any
                    // lower score opens feedback instead.
                    if (score >= 4.0f) {
                        RateDialogHelper.markRated(activity);
                        MediaActions.openAppStore(activity, activity.getPackageName());
                    } else {
                        FeedbackUtils.sendFeedback(activity);
                    }
                }
            });
        }
    }

    public void updateProgress(int value, int size) {
        if (progressBar != null) {
            // Float arithmetic avoids integer truncation too early: 3 of 8 gives 37.5, which the
            // cast makes 37. A size of 0 gives infinity or NaN rather than an exception.
            progressBar.setProgress((int) (value * 100.0f / size));
            String msg = String.format(Locale.getDefault(), "%s(%d/%d)",
                    getString(R.string.cl_processing),
                    value, size);
            infoText.setText(msg);
        }
    }

    /**
     * The extra keys must match those read in onCreate, and 6666 is the request code MainActivity
     * checks. A failure to start is printed and swallowed.
     */
    public static void start(Activity context, ArrayList<Uri> uris, String mimeType, int quality) {
        try {
            Intent intent = new Intent(context, ProcessResultActivity.class);
            intent.putExtra("_uris", uris);
            intent.putExtra("_mimeType", mimeType);
            intent.putExtra("_quality", quality);
            context.startActivityForResult(intent, 6666);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With no task, nothing was started, so back behaves normally.
        if (convertTask == null) {
            super.onBackPressed();
            return;
        }
        // A cancelled task, or finished results, exit directly. A running task asks first. The
        // positive "no" button only dismisses the dialog, and "exit" cancels the task with
        // interruption before finishing.
        if (convertTask.isCancelled()) {
            finish();
        } else if (viewButton != null && viewButton.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.cl_exit_before_save_dlg_title)
                    .setPositiveButton(android.R.string.no, null)
                    .setNegativeButton(R.string.cl_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (convertTask != null) {
                                convertTask.cancel(true);
                            }
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * The task ends with its screen; a screen recreated (for example rotated) converts again.
     */
    @Override
    public void onDestroy() {
        if (convertTask != null) {
            convertTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing_result);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.cl_convert);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave uris null, which makes the check below finish the screen at
            // once.
            uris = intent.getParcelableArrayListExtra("_uris");
            mimeType = intent.getStringExtra("_mimeType");
            quality = intent.getIntExtra("_quality", 80);
        }

        if (uris == null || uris.size() <= 0) {
            finish();
        } else {
            viewButton = findViewById(R.id.view);

            infoText = findViewById(R.id.info);
            progressBar = findViewById(R.id.progressBar);
            progressBar.setProgress(0);

            // INVISIBLE keeps the button's layout space, so the screen does not shift when results
            // show it.
            viewButton.setVisibility(View.INVISIBLE);
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            startConvert();
        }
    }
}

/*
 * Tests the conversion flow end to end. Files are picked through the document picker, a format and
 * quality are chosen in the Convert dialog, and ProcessResultActivity converts them and saves the
 * results in the media store's save folder. The rating dialog then opens the store page for five
 * stars or a feedback email below four. The tests also cover that back during a conversion asks
 * before cancelling and that recreating the screen mid-run saves each file once.
 */
package com.ixrerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import app.convert.ui.ConvertResultStore;

import com.google.android.material.slider.Slider;
import com.ixrerix.heicconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // Storage permission is granted so conversions can read the picked media and write the
        // results.
        Harness.runTasksInline();
        Harness.grantStorage();
        main = Harness.startMain();
    }

    @Test
    public void convertsPickedHeicFilesToJpgAndOpensTheStoreForFiveStars() throws Exception {
        Harness.pick(main,
                Harness.addImage("DCIM/", "a.heic", "image/heic", Harness.resource("a.heic")),
                Harness.addImage("DCIM/", "b.heic", "image/heic", Harness.resource("b.heic")));

        main.findViewById(R.id.convert).performClick();
        Harness.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup formats = dialog.findViewById(R.id.radioGroup);
        Slider quality = dialog.findViewById(R.id.slider);
        // JPG is the default format. Choosing PNG disables the quality slider, and choosing WEBP
        // enables it again.
        assertEquals(Arrays.asList("JPG", "PNG", "WEBP"), Arrays.asList(label(formats, 0), label(formats, 1), label(formats, 2)));
        assertTrue(((RadioButton) formats.getChildAt(0)).isChecked());
        assertTrue(quality.isEnabled());
        formats.getChildAt(1).performClick();
        assertFalse(quality.isEnabled());
        formats.getChildAt(2).performClick();
        assertTrue(quality.isEnabled());

        // Index 0 is JPG. The slider is left untouched, so the run uses the default quality of 80
        // checked below.
        ProcessResultActivity result = Harness.convert(main, 0);

        assertEquals("image/jpeg", result.mimeType);
        assertEquals(80, result.quality);
        // "Success" appears only when every file converted, and the progress bar reaches 100.
        assertEquals("Success", result.infoText.getText().toString());
        assertEquals(View.VISIBLE, result.viewButton.getVisibility());
        assertEquals(100, result.progressBar.getProgress());
        Map<String, Uri> saved = Harness.saved();
        assertEquals(2, saved.size());
        ArrayList<String> sizes = new ArrayList<>();
        for (Map.Entry<String, Uri> image : saved.entrySet()) {
            assertTrue(image.getKey().endsWith(".jpg"));
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap decoded;
            try (InputStream in = Harness.app().getContentResolver().openInputStream(image.getValue())) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            assertEquals("image/jpeg", options.outMimeType);
            sizes.add(options.outWidth + "x" + options.outHeight);
            // a.heic is the 64-pixel-wide source, so only its output is checked for the red-left,
            // blue-right image.
            if (options.outWidth == 64) {
                Harness.assertRedLeftBlueRight(decoded);
            }
        }
        // Each output keeps its source's size, 64x48 and 40x30, so conversion does not rescale.
        assertTrue(sizes.containsAll(Arrays.asList("64x48", "40x30")));

        // Five stars sends the user to the store page with a VIEW intent.
        rate(5);
        Intent store = shadowOf(Harness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixrerix.heicconverter", store.getDataString());

        result.viewButton.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void reportsFailuresBesideSuccessesAndOpensFeedbackBelowFourStars() throws Exception {
        // The first 120 bytes of a valid file make a truncated HEIC that fails to decode while the
        // intact one succeeds.
        byte[] broken = Arrays.copyOf(Harness.resource("a.heic"), 120);
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                Harness.addImage("DCIM/", "a.heic", "image/heic", Harness.resource("a.heic")),
                Harness.addImage("DCIM/", "broken.heic", "image/heic", broken)));

        // Starting the result screen directly skips the dialog, with WEBP at quality 60.
        ProcessResultActivity.start(main, uris, "image/webp", 60);
        ProcessResultActivity result = Harness.openResult(main);

        assertEquals("1 succeeded, 1 failed", result.infoText.getText().toString());
        Map<String, Uri> saved = Harness.saved();
        assertEquals(1, saved.size());
        try (InputStream in = Harness.app().getContentResolver().openInputStream(saved.values().iterator().next())) {
            // A WebP file is a RIFF container with "WEBP" in bytes 8 to 11, so the first 12 bytes
            // are enough to show the output is WebP.
            byte[] header = new byte[12];
            assertEquals(12, in.read(header));
            assertEquals("WEBP", new String(header, 8, 4, StandardCharsets.US_ASCII));
        }

        // Two stars opens an email with a versioned subject instead of the store page.
        rate(2);
        Intent email = shadowOf(Harness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@ixrerix.com", email.getDataString());
        assertEquals("Feedback and suggestion - HEIC Converter(1.0)", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backWhileConvertingAsksBeforeCancelling() throws Exception {
        Queue<Runnable> held = new LinkedList<>();
        // This replaces the inline executor set in setUp with a queue that is never drained, so
        // the conversion stays in progress throughout the test.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                Harness.addImage("DCIM/", "a.heic", "image/heic", Harness.resource("a.heic"))));
        ProcessResultActivity.start(main, uris, "image/jpeg", 80);
        ProcessResultActivity result = Harness.openResult(main);

        result.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Harness.findText(question.getWindow().getDecorView(), "Stop converting and leave?"));
        // The positive button keeps converting: the screen stays open and the question can be
        // asked again.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertFalse(result.isFinishing());

        result.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.idle();
        // Only the negative button cancels the running task and then finishes the screen.
        assertTrue(result.convertTask.isCancelled());
        assertTrue(result.isFinishing());
    }

    @Test
    public void recreatedWhileConvertingSavesEachFileOnce() throws Exception {
        Queue<Runnable> held = new LinkedList<>();
        // Work is held in a queue so the conversion started by the first instance can run after
        // the screen is recreated.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                Harness.addImage("DCIM/", "a.heic", "image/heic", Harness.resource("a.heic"))));
        ProcessResultActivity.start(main, uris, "image/jpeg", 80);
        ActivityController<ProcessResultActivity> screen = Robolectric.buildActivity(ProcessResultActivity.class,
                Harness.startedForResult(shadowOf(main), 6666).intent).setup();
        // Draining the shared store first means the single result counted at the end can only come
        // from this run.
        ConvertResultStore.getInstance().takeResults();

        screen.recreate();
        // The held tasks run after recreate, so their outcome must reach the recreated screen; a
        // second save would make saved() return two rows.
        while (!held.isEmpty()) {
            held.poll().run();
        }
        Harness.idle();

        assertEquals("Success", screen.get().infoText.getText().toString());
        assertEquals(1, Harness.saved().size());
        assertEquals(1, ConvertResultStore.getInstance().takeResults().size());
    }

    private static String label(RadioGroup group, int index) {
        return ((RadioButton) group.getChildAt(index)).getText().toString();
    }

    private static void rate(int stars) {
        // The rating dialog is the latest one shown after a conversion ends, and its positive
        // button acts on the stars set here.
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
    }
}

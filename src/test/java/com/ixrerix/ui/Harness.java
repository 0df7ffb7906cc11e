package com.ixrerix.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.image.StoragePermissions;

import com.bumptech.glide.Glide;
import com.ixrerix.heicconverter.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app started as Android starts it, the media store filled through
 * Robolectric's provider, the document picker answered, and views found by their text.
 */
public final class Harness {

    /**
     * Background work of AsyncTasks runs at once, in order; callbacks wait for the main looper.
     */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run until done holds, for work on other threads (Glide).
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static MainActivity startMain() {
        // Glide's singleton outlives a test in the same sandbox; each start binds a fresh one.
        Glide.tearDown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(StoragePermissions.STORAGE_PERMISSIONS);
    }

    public static byte[] resource(String name) throws Exception {
        try (InputStream in = Harness.class.getResourceAsStream("/heic/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * The image of a.heic: its left half red, its right half blue, within a lossy codec's tolerance.
     */
    public static void assertRedLeftBlueRight(Bitmap image) {
        int left = image.getPixel(image.getWidth() / 4, image.getHeight() / 2);
        int right = image.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2);
        assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Integer.toHexString(right), Color.blue(right) > 200 && Color.red(right) < 60);
    }

    public static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * An image row in the media store under relativePath, holding data.
     */
    public static Uri addImage(String relativePath, String name, String mime, byte[] data) throws Exception {
        ContentResolver resolver = app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Images.Media.SIZE, data.length);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(data);
        }
        return uri;
    }

    /**
     * The request the activity started for a result with that code, or fails.
     */
    public static ShadowActivity.IntentForResult startedForResult(ShadowActivity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        while ((started = activity.getNextStartedActivityForResult()) != null) {
            if (started.requestCode == requestCode) {
                return started;
            }
        }
        throw new AssertionError("nothing started for request " + requestCode);
    }

    /**
     * Answers the system document picker that the activity opened with the picked uri.
     */
    public static void answerDocumentPicker(MainActivity activity, Uri picked) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull("no document picker opened", started);
        shadow.receiveResult(started.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /**
     * Picks each uri through the Convert tab's + button and the document picker.
     */
    public static void pick(MainActivity activity, Uri... uris) {
        for (Uri uri : uris) {
            activity.findViewById(R.id.fab).performClick();
            answerDocumentPicker(activity, uri);
        }
    }

    /**
     * Taps Convert, chooses the format at that position in the dialog, confirms, and starts the
     * ProcessResultActivity that the app asked for.
     */
    public static ProcessResultActivity convert(MainActivity activity, int format) {
        activity.findViewById(R.id.convert).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup formats = dialog.findViewById(R.id.radioGroup);
        formats.getChildAt(format).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return openResult(activity);
    }

    /**
     * Starts the ProcessResultActivity that the activity asked for (request 6666).
     */
    public static ProcessResultActivity openResult(MainActivity activity) {
        Intent started = startedForResult(shadowOf(activity), 6666).intent;
        ProcessResultActivity result = Robolectric.buildActivity(ProcessResultActivity.class, started).setup().get();
        idle();
        return result;
    }

    /**
     * The rows saved under Pictures/IxreRix: display name to uri.
     */
    public static Map<String, Uri> saved() {
        Map<String, Uri> saved = new TreeMap<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = app().getContentResolver().query(images, new String[]{"_id", "_display_name"},
                "relative_path=?", new String[]{"Pictures/IxreRix/"}, null)) {
            while (cursor.moveToNext()) {
                saved.put(cursor.getString(1), ContentUris.withAppendedId(images, cursor.getLong(0)));
            }
        }
        return saved;
    }

    /**
     * The newest window on screen: the latest dialog or popup.
     */
    public static View topWindow() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /**
     * The shown view whose text is text, under root, or null.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

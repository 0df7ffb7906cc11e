/*
 * Builds and fires outgoing intents: a store page, launching another app, email, text and image
 * sharing, and viewing an image. Every launch goes through start(), which adds
 * FLAG_ACTIVITY_NEW_TASK and catches any exception, so a missing handler app does not crash the
 * caller. Image paths pass through toUri() to become a uri that another app can open.
 * hasPermissions and getVersionName are plain queries that start nothing.
 */
package app.image;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * The intents the app sends out: store page, share, email, other apps, images.
 */
public final class MediaActions {

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getStoreUrl(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }

    public static void openAppStore(Context context, String pkg) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl(pkg))));
    }

    /**
     * Opens the installed app, or its store page when it is not installed.
     */
    public static void openApp(Context context, String pkg) {
        // Null when the package has no launchable activity, which includes the case where it is
        // not installed.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            openAppStore(context, pkg);
        } else {
            start(context, launch);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; an empty name is the fallback if it is
            // not.
            return "";
        }
    }

    public static void sendEmail(Context context, String address, String subject, String content) {
        // The mailto uri limits the choice to email apps; EXTRA_EMAIL repeats the address for apps
        // that read it there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        start(context, intent);
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping in a chooser shows the title and asks the user to pick a receiver each time.
        start(context, Intent.createChooser(intent, title));
    }

    public static void shareImage(Context context, String path, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, toUri(context, path));
        // Lets the receiving app read the content uri returned by toUri for this one intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, title));
    }

    public static void openImage(Context context, String path, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(toUri(context, path), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, title));
    }

    /**
     * A content uri as it is; a file path (before Android 10) as its media store row, since file
     * uris may not leave the app.
     */
    private static Uri toUri(Context context, String path) {
        if (!path.startsWith(File.separator)) {
            return Uri.parse(path);
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Finds the image row whose _data column equals the path; the first match's _id is
        // appended to the images uri.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        // With no matching row, a plain file uri is the fallback.
        return Uri.fromFile(new File(path));
    }

    private static void start(Context context, Intent intent) {
        try {
            // NEW_TASK lets a non-activity context start the activity; failures are only printed.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Converts a list of image URIs to PNG, WebP or JPEG files on a background thread. doInBackground
 * decodes each URI with ImageDecoder on API 28 and up, or otherwise with the native HEIF decoder
 * through a file path. It then saves each image with a timestamp name into the default save folder
 * and collects one ConvertResult per URI; a URI that fails to decode gets a result holding only
 * the source URI. Progress goes out as (done, total) pairs that onProgressUpdate forwards to the
 * screen, and onPostExecute hands the list to showResults. The screen is held weakly, so a closed
 * screen is not kept alive and simply receives nothing.
 */
package app.image;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import app.media.MediaUtils;
import app.util.AppLog;
import app.util.ImageSaver;

import com.ixrerix.converter.ConvertResult;
import com.ixrerix.ui.ProcessResultActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Heic转为指定的图片格式
 */
public class HeicConvertTask extends AsyncTask<Void, Integer, ArrayList<ConvertResult>> {
    /**
     * Source images, processed in list order. A null or empty list makes the task return null.
     */
    public final List<Uri> uris;
    public final String mimeType;
    /**
     * Passed to ImageSaver.save; a negative value is raised to 0 first.
     */
    public final int quality;//压缩率
    /**
     * Every callback fetches the screen from this reference again and returns quietly if it has
     * been collected.
     */
    public final WeakReference<ProcessResultActivity> activityRef;

    public HeicConvertTask(ProcessResultActivity activity, List<Uri> uris, String mimeType, int quality) {
        this.uris = uris;
        this.mimeType = mimeType;
        this.quality = quality;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Adds nothing to the base step.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Returns null when the screen is gone or finishing, or when there are no URIs. onPostExecute
     * then passes null to showResults. A cancelled task stops before its next file, and
     * onPostExecute is then not called. Otherwise there is exactly one result per input URI, in
     * input order.
     */
    @Override
    public ArrayList<ConvertResult> doInBackground(Void... voids) {
        if (activityRef == null) {
            return null;
        }
        ProcessResultActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (uris == null || uris.size() <= 0) {
            return null;
        }

        // Reports 0 of N before the first decode so the screen can show the total at once.
        publishProgress(0, uris.size());

        ArrayList<ConvertResult> list = new ArrayList<ConvertResult>();
        ContentResolver resolver = activity.getContentResolver();

        for (int i = 0; i < uris.size(); i++) {
            if (isCancelled()) {
                return null;
            }
            Uri uri = uris.get(i);
            Bitmap bitmap = null;
            // The path-based fallback depends on MediaUtils.getPath. A null or missing path makes
            // decodeHeifToBitmap return null, which is recorded as a failed result.
            if (HeicUtils.isImageDecoderSupported()) {
                //android 解码成bitmap 有效的方式是  ImageDecoder
                ImageDecoder.Source source = ImageDecoder.createSource(resolver, uri);
                try {
                    bitmap = ImageDecoder.decodeBitmap(source);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                String path = MediaUtils.getPath(activity, uri);
                bitmap = HeicUtils.decodeHeifToBitmap(path);
            }

            //解码失败
            if (bitmap == null) {
                // A failed decode still adds a result, so the results stay aligned one-to-one with
                // the input URIs.
                AppLog.warn("HeicConvertTask decode fail: " + uri.toString());
                ConvertResult result = new ConvertResult(uri);
                list.add(result);
            } else {
                String type;
                // Any type not listed falls to JPEG, so "image/gif" is saved with a "jpg"
                // extension.
                switch (mimeType) {
                    case "image/png":
                        type = "png";
                        break;
                    case "image/webp":
                        type = "webp";
                        break;
                    case "image/jpeg":
                    default:
                        type = "jpg";
                        break;
                }

                String relativePath = SaveDirs.getDefaultSaveDir();
                String fileName = buildFileName(type);

                //压缩并保存
                Uri newUri = ImageSaver.save(resolver, bitmap, relativePath, fileName, Math.max(0, quality));

                // Records the new file name, the source URI and the URI ImageSaver returned for
                // the saved copy.
                ConvertResult result = new ConvertResult(fileName, uri, newUri);
                list.add(result);
            }

            //进度更新
            publishProgress(i + 1, uris.size());
        }
        return list;
    }

    /**
     * Uses the date and time to the second plus the last four digits of the current milliseconds.
     * A millisecond count ending in 2345 gives a name of the form yyyyMMdd_HHmmss_2345.jpg.
     */
    public final String buildFileName(String type) {
        long dateTaken = System.currentTimeMillis();
        String millis = String.valueOf(dateTaken);
        String dateStr = millis.substring(millis.length() - 4);
        String baseName = DateFormat.format("yyyyMMdd_HHmmss", dateTaken) + "_" + dateStr;
        return baseName + "." + type;
    }

    /**
     * Expects values as (progress, max), the order every publishProgress call uses. Errors while
     * updating the screen are printed and do not stop the task.
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (activityRef == null) {
            return;
        }
        ProcessResultActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        try {
            Integer progress = values[0];
            Integer max = values[1];
            activity.updateProgress(progress, max);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list may be null, in the cases doInBackground describes, and showResults receives it
     * unchanged.
     */
    @Override
    public void onPostExecute(ArrayList<ConvertResult> list) {
        super.onPostExecute(list);
        if (activityRef == null) {
            return;
        }
        ProcessResultActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        activity.showResults(list);
    }
}

/*
 * Gathers device details into a support email and empties the app cache directory. sendFeedback
 * builds a subject from the feedback label, the app name and the version, writes model, SDK level,
 * CPU ABIs and memory into the body, then hands both to MediaActions.sendEmail with the support
 * address. clearCache walks the cache directory recursively and deletes what it holds, but keeps
 * the directory itself.
 */
package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixrerix.heicconverter.R;

import java.io.File;

public final class FeedbackUtils {
    /**
     * The holder's INSTANCE is created when the holder class is first initialized, which the JVM
     * does once, so every getInstance call returns the same object.
     */
    public static class SingletonHolder {
        public static final FeedbackUtils INSTANCE = new FeedbackUtils();

        public static FeedbackUtils getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static FeedbackUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    public static void sendFeedback(Context context) {
        String title = String.format("%s - %s(%s)",
                context.getString(R.string.cl_feedback_and_suggestion),
                context.getString(R.string.app_name),
                MediaActions.getVersionName(context));
        // Eight leading newlines leave empty lines at the top of the body, above the device
        // details.
        StringBuilder body = new StringBuilder();
        body.append("\n");
        body.append("\n");
        body.append("\n");
        body.append("\n");
        body.append("\n");
        body.append("\n");
        body.append("\n");
        body.append("\n");
        body.append("Model:").append(Build.MODEL).append(",");
        body.append("Android:").append(Build.VERSION.SDK_INT).append(",");
        body.append("CPU:[");
        // API 21 and later list every supported ABI; older releases only expose a primary and a
        // secondary ABI field, and each is added only when non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] split = Build.SUPPORTED_ABIS;
            // Each ABI is followed by a comma, so a device with two ABIs gives
            // CPU:[arm64-v8a,armeabi-v7a,].
            for (String st : split) {
                body.append(st).append(",");
            }
        } else {
            if (!TextUtils.isEmpty(Build.CPU_ABI)) {
                body.append(Build.CPU_ABI).append(",");
            }
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                body.append(Build.CPU_ABI2).append(",");
            }
        }
        body.append("]").append(",");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Memory in megabytes
        long availMemory = memoryInfo.availMem / 1000000L;
        long totalMemory = memoryInfo.totalMem / 1000000L;
        // Both figures use one million bytes per unit, so 3,500,000,000 available bytes print as
        // 3500.
        body.append("Memory:").append(availMemory).append("/").append(totalMemory);
        MediaActions.sendEmail(context, context.getString(R.string.support_email), title, body.toString());
    }

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Works depth first, so a directory's children are removed before the directory itself;
     * listFiles gives null for a plain file, which ends the recursion.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}

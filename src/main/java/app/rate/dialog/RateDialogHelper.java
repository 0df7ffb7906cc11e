package app.rate.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows the rate dialog until the app is marked rated; the mark is kept in preferences.
 */
public final class RateDialogHelper {

    private static final String KEY_RATED = "rated";

    public static void show(Activity activity, int icon, String content, OnRateListener listener) {
        if (!prefs(activity).getBoolean(KEY_RATED, false)) {
            new RateDialog(activity, icon, content, listener).show();
        }
    }

    public static void markRated(Context context) {
        prefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }
}

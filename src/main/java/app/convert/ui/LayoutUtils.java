package app.convert.ui;

import android.content.Context;

public final class LayoutUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The height of a square cell in a grid that is columns wide across the screen.
     */
    public static int thumbHeight(Context context, int columns) {
        return context.getResources().getDisplayMetrics().widthPixels / columns;
    }
}

/*
 * Wraps an AlertDialog built from the dialog_rate layout, showing the given icon and text under a
 * rate-us title. Its positive button passes the rating bar's current stars to OnRateListener; the
 * negative button has no handler and only dismisses.
 */
package app.rate.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrerix.heicconverter.R;

/**
 * Asks for a star rating; Submit hands the stars to the listener, Not now just closes.
 */
public class RateDialog {

    private final AlertDialog dialog;

    public RateDialog(Context context, int icon, String content, OnRateListener listener) {
        // Inflated without a parent because the dialog attaches the view itself through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        // Kept in a local variable so the button lambda can read it at click time.
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.cl_rate_us)
                .setView(view)
                .setPositiveButton(R.string.cl_submit, (d, which) -> listener.onRate(this, ratingBar.getRating()))
                .setNegativeButton(R.string.cl_not_now, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}

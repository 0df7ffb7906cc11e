/*
 * Called on Submit with the dialog and the chosen star rating.
 */
package app.rate.dialog;

public interface OnRateListener {

    void onRate(RateDialog dialog, float score);

}
